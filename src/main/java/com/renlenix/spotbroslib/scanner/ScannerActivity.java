package com.renlenix.spotbroslib.scanner;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.renlenix.spotbroslib.ChatActivity;
import com.renlenix.spotbroslib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans a document into a PDF (SBMailViewerActivity, request 24): takes one photo per page with
 * the camera, asks for another page until the user declines, writes the pages into one PDF file
 * and returns its URI in the extra "uri PDF".
 */
public class ScannerActivity extends AppCompatActivity {

    public static final String EXTRA_PDF_URI = "uri PDF";
    private static final int REQUEST_PAGE = 1;

    private final List<File> pages = new ArrayList<>();
    private File currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) takePage();
        else {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("pages");
            if (saved != null) for (String path : saved) pages.add(new File(path));
            String current = savedInstanceState.getString("currentPage");
            if (current != null) currentPage = new File(current);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> paths = new ArrayList<>();
        for (File page : pages) paths.add(page.getAbsolutePath());
        outState.putStringArrayList("pages", paths);
        if (currentPage != null) outState.putString("currentPage", currentPage.getAbsolutePath());
    }

    private void takePage() {
        try {
            currentPage = File.createTempFile("scan_page", ".jpg", getCacheDir());
            Uri output = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), currentPage);
            startActivityForResult(ChatActivity.imageCaptureIntent(output, this), REQUEST_PAGE);
        } catch (ActivityNotFoundException e) {
            finishWithPages();
        } catch (Exception e) {
            e.printStackTrace();
            finishWithPages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAGE) return;
        if (resultCode == RESULT_OK && currentPage != null && currentPage.length() > 0) {
            pages.add(currentPage);
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(R.string.scan_another_page)
                    .setPositiveButton(android.R.string.yes, (d, w) -> takePage())
                    .setNegativeButton(android.R.string.no, (d, w) -> finishWithPages())
                    .setCancelable(false)
                    .show();
        } else {
            finishWithPages();
        }
    }

    /** Writes the pages taken so far into one PDF; none: cancelled. */
    private void finishWithPages() {
        if (pages.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        PdfDocument document = new PdfDocument();
        try {
            int number = 1;
            for (File page : pages) {
                Bitmap bitmap = BitmapFactory.decodeFile(page.getAbsolutePath());
                if (bitmap == null) continue;
                PdfDocument.Page pdfPage = document.startPage(
                        new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), number++).create());
                pdfPage.getCanvas().drawBitmap(bitmap, 0, 0, null);
                document.finishPage(pdfPage);
                bitmap.recycle();
            }
            File pdf = new File(getCacheDir(), "scan_" + System.currentTimeMillis() + ".pdf");
            try (FileOutputStream out = new FileOutputStream(pdf)) {
                document.writeTo(out);
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PDF_URI, Uri.fromFile(pdf).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        } finally {
            document.close();
            for (File page : pages) page.delete();
        }
        finish();
    }
}
