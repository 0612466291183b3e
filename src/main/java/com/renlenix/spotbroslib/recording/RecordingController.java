package com.renlenix.spotbroslib.recording;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Voice note recording attached to a message: the types its listener (the message screens) is told
 * about.
 */
public class RecordingController {

	public interface Listener {
		void onAttachmentAdded(@NonNull AttachmentKey attachmentId);

		void onFileReady(@NonNull RecordedFile file);

		void onAttachmentRemoved(@NonNull AttachmentKey attachmentId);

		void onRecordingClosed();
	}

	// Names the attachment a recording was added as
	public static class AttachmentKey {
		private final String id;

		public AttachmentKey(@NonNull String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}

	// A finished recording on disk
	public static class RecordedFile {
		private final File file;
		private final long durationMs;

		public RecordedFile(@NonNull File file, long durationMs) {
			this.file = file;
			this.durationMs = durationMs;
		}

		public File getFile() {
			return file;
		}

		public long getDurationMs() {
			return durationMs;
		}
	}
}
