package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmera.evolvereader.booksource.BookSource;
import com.valmera.evolvereader.booksource.opds.OpdsBookSourceService;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.booksource.BookSourceFragment;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;

import java.io.IOException;

/**
 * The "保存" button of the OPDS config dialog. An empty address keeps the dialog open with an
 * error on the field. Otherwise the address and account are checked against the server off the
 * main thread: a refusal keeps the dialog open and shows its message; on success the base URL it
 * answered at is saved with the account and the dialog closes; in login mode the source is then
 * shown, else the shown source reloads with the new settings.
 */
public final class PositiveButtonClickListener implements View.OnClickListener {
    public final BookSourceFragment fragment;
    public final AlertDialog dialog;
    public final EditText urlInput;
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final BookSource bookSource;
    public final boolean isLoginMode;

    public PositiveButtonClickListener(BookSourceFragment fragment, AlertDialog dialog, EditText urlInput,
                                       EditText usernameInput, EditText passwordInput, BookSource bookSource,
                                       boolean isLoginMode) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.urlInput = urlInput;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.bookSource = bookSource;
        this.isLoginMode = isLoginMode;
    }

    @Override
    public final void onClick(View view) {
        String url = urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            urlInput.setError("请输入 OPDS 地址");
            return;
        }
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        fragment.executors.network().execute(() -> {
            try {
                String baseUrl = new OpdsBookSourceService().validateConnectionAndGetBaseUrl(url, username, password);
                view.post(() -> save(baseUrl, username, password));
            } catch (IOException e) {
                view.post(() -> Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void save(String baseUrl, String username, String password) {
        UserSettings.getInstance().setOpdsBaseUrl(baseUrl);
        UserSettings.getInstance().setOpdsUsername(username);
        UserSettings.getInstance().setOpdsPassword(password);
        dialog.dismiss();
        if (isLoginMode) {
            fragment.switchBookSource(bookSource);
        } else {
            ((OpdsBookSource) bookSource).reloadAfterConfigChanged();
        }
    }
}
