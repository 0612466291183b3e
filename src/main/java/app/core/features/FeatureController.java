package app.core.features;

/**
 * Feature controller held by the mail viewer; no member of it is called.
 */
public class FeatureController {
}
