package app.core.jobs.download;

/**
 * Download controller held by the mail viewer; no member of it is called.
 */
public class DownloadController {
}
