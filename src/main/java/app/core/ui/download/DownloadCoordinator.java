package app.core.ui.download;

/**
 * Download coordinator held by the mail viewer; no member of it is called.
 */
public class DownloadCoordinator {
}
