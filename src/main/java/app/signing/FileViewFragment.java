/*
 * Shows a document's bytes either as a PDF or as plain text and, depending on the mode, lets the
 * user share the file or confirm signing. The host sets the mode, content, mime type, file name,
 * document and listener through setters before the view is created, because onCreateView reads
 * them. In VIEW_FILE the action bar gets a share item. On older Android versions it first checks
 * storage permission, then writes the bytes to the app's external files directory and offers them
 * through a chooser. In SIGN_FILE the submit button calls onContinue on the listener. An unsealed
 * payment declaration first needs a non-empty message copied into the document.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.jalnevel.lib.layouts.ETTextInputEditText;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class FileViewFragment extends BaseScreenFragment {
    private Mode mode;
    private SigningRequest document;
    private byte[] content;
    private String fileName;
    private String mimeType;
    private boolean readOnly;
    private ETTextInputEditText inputField;
    /**
     * It is registered in the constructor because activity-result launchers must be registered
     * before the fragment is created. The launcher's result reaches onPermissionsResult.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher;
    private DocumentActionListener callback;

    public FileViewFragment() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionsResult
        );
    }

    public enum Mode {
        VIEW_FILE,
        SIGN_FILE
    }

    private void onSubmitClick(View view) {
        submitSignature();
    }

    /**
     * Sharing goes ahead only when both permissions are granted. After a denial, message E5
     * appears only if the system would show a rationale for neither permission, as after a
     * permanent refusal. Otherwise nothing is shown.
     */
    private void handlePermissionResult(Map<String, Boolean> result) {
        boolean isGrantedWrite = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isGrantedRead = result.get(Manifest.permission.READ_EXTERNAL_STORAGE);

        if (isGrantedWrite && isGrantedRead) {
            shareFile();
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showMessage(getString(R.string.E5));
            }
        }
    }

    private void onPermissionsResult(Map<String, Boolean> result) {
        // The result is not handled at once but 100 ms later, through a Handler on the current
        // thread's looper.
        new Handler().postDelayed(() -> handlePermissionResult(result), 100);
    }

    private void requestStoragePermission() {
        // From API 33 (TIRAMISU) onward, no storage permission is asked for and the file is shared
        // directly. Below that, the request is made only when either permission is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareFile();
            } else {
                permissionLauncher.launch(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                });
            }
        } else {
            shareFile();
        }
    }

    private void submitSignature() {
        goBackInActivity();
        // For an unsealed payment declaration, an empty field stops here with message Z0 and the
        // fragment stays on the back stack. Otherwise the typed text is written into the document
        // before the listener runs. Other documents continue without reading the field.
        if (document.getType() == SigningRequest.OperationType2.PAYMENT_DECLARATION && !document.getSealed()) {
            if (validateInput()) {
                document.setMessage(inputField.getText().toString());
                callback.onContinue();
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {
            callback.onContinue();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void shareFile() {
        // The file sits under getExternalFilesDir(null) with fileName as its name, and each share
        // overwrites its bytes. Any IOException is logged and ends the share silently.
        File file = new File(getActivity().getExternalFilesDir(null), fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("signlib", "exception", e);
                return;
            }
        }
        file.deleteOnExit();
        try (FileOutputStream writer = new FileOutputStream(file)) {
            writer.write(content);
        } catch (IOException e) {
            Log.e("signlib", "exception", e);
            return;
        }

        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        // The authority is the package name followed by ".jalnevel.provider", and it has to match
        // a FileProvider declared in the manifest for getUriForFile to resolve it.
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(getActivity(),
                        String.format("%s.jalnevel.provider", getActivity().getPackageName()),
                        file));
        startActivity(Intent.createChooser(shareIntent, getString(R.string.U8)));
    }

    private boolean validateInput() {
        if (inputField.getText().toString().isEmpty()) {
            showMessage(getString(R.string.Z0));
            return false;
        }
        return true;
    }

    @Override
    public void onCancelRequested() {
        // Cancelling reports onDismissed, not onContinue, and then leaves the screen.
        callback.onDismissed();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCallback(DocumentActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ready = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The share item has id 0, which onOptionsItemSelected checks. It is added only in
        // VIEW_FILE mode.
        if (mode == Mode.VIEW_FILE) {
            MenuItem menuItem = menu.add(0, 0, 0, R.string.U8);
            menuItem.setIcon(android.R.drawable.ic_menu_share);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file_view, container, false);
        if (readOnly) {
            setActionBarVisible(true, false);
        } else {
            setActionBarVisible(true, true);
        }
        setActionBarTitle(getResources().getString(R.string.H6));
        setHasOptionsMenu(true);

        final RelativeLayout messageLayout = rootView.findViewById(R.id.F1);
        final RelativeLayout actionLayout = rootView.findViewById(R.id.B);
        final View signLayout = rootView.findViewById(R.id.h2);
        final ScrollView scrollView = rootView.findViewById(R.id.d2);

        // mimeType must be set before the view is created, because equals on null throws. Only the
        // exact string "application/pdf" uses the PDF view. Any other type is decoded as text with
        // the platform default charset.
        if (mimeType.equals("application/pdf")) {
            PDFView documentView = rootView.findViewById(R.id.G1);
            documentView.fromBytes(content).load();
            documentView.enableAnnotationRendering(true);
            // Only one of the two views stays visible. Both fill the same area of the page, so the
            // hidden one leaves no gap.
            scrollView.setVisibility(View.INVISIBLE);
        } else {
            TextView documentView = rootView.findViewById(R.id.G2);
            documentView.setText(new String(content));
            messageLayout.setVisibility(View.INVISIBLE);
        }

        // VIEW_FILE hides the submit and sign areas. SIGN_FILE keeps them.
        if (mode == Mode.VIEW_FILE) {
            actionLayout.setVisibility(View.GONE);
            signLayout.setVisibility(View.GONE);
        }

        if (mode == Mode.SIGN_FILE) {
            // The message box appears under the same condition that submitSignature uses to
            // require a message.
            if (document != null &&
                    document.getType() == SigningRequest.OperationType2.PAYMENT_DECLARATION &&
                    !document.getSealed()) {

                TextInputLayout messageLayoutWrapper = rootView.findViewById(R.id.g0);
                messageLayoutWrapper.setVisibility(View.VISIBLE);
            }
        }
        inputField = rootView.findViewById(R.id.f0);

        Button button = rootView.findViewById(R.id.Z);
        button.setOnClickListener(this::onSubmitClick);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 starts sharing. Home leaves the screen without calling the listener, unlike
        // onCancelRequested. Both return false.
        if (item.getItemId() == 0) {
            requestStoragePermission();
            return false;
        } else if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setDocument(SigningRequest document) {
        this.document = document;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
