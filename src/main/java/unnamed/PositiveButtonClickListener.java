package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valmera.evolvereader.booksource.BookSource;
import com.valmera.evolvereader.manager.UserSettings;
import com.valmera.evolvereader.ui.booksource.BookSourceFragment;
import com.valmera.evolvereader.ui.booksource.opds.OpdsBookSource;

/**
 * The "保存" button of the OPDS config dialog. An empty address keeps the dialog open with an
 * error on the field. Otherwise the three values are saved and the dialog closes; in login mode
 * the source is then shown, else the shown source reloads with the new settings.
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
        UserSettings.getInstance().setOpdsBaseUrl(url);
        UserSettings.getInstance().setOpdsUsername(usernameInput.getText().toString().trim());
        UserSettings.getInstance().setOpdsPassword(passwordInput.getText().toString());
        dialog.dismiss();
        if (isLoginMode) {
            fragment.switchBookSource(bookSource);
        } else {
            ((OpdsBookSource) bookSource).reloadAfterConfigChanged();
        }
    }
}
