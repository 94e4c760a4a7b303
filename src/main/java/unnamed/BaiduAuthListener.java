package unnamed;

import android.widget.Toast;

import com.valmera.evolvereader.ui.booksource.baidudisk.AccessToken;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSource;
import com.valmera.evolvereader.ui.booksource.baidudisk.IAuthListener;

/**
 * Result of the in-view netdisk sign-in. Kind 5 serves BaiduBookSource: a token is saved as the
 * login state and the book list is loaded; a failure returns to the login screen.
 */
public final class BaiduAuthListener implements IAuthListener {
    public final int kind;
    public final BaiduBookSource source;

    public BaiduAuthListener(int kind, BaiduBookSource source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * The second value is the redirect's expires_in, in seconds. A missing or non-numeric value
     * gives 0, which AccessToken counts as expired, so no login is saved.
     */
    @Override
    public final void onSuccess(String accessToken, String expiresIn) {
        long expires = 0;
        try {
            expires = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            expires = 0;
        }
        source.viewModel.saveLoginState(new AccessToken(accessToken, expires));
        if (Boolean.TRUE.equals(source.viewModel.getIsLoggedIn().getValue())) {
            source.view.showLoading();
            source.viewModel.loadBooksFromSource();
        } else {
            source.view.showHome();
        }
    }

    @Override
    public final void onFail(String errorCode, String errorMessage) {
        Toast.makeText(source.context, "登录失败: " + errorMessage, Toast.LENGTH_SHORT).show();
        source.view.showHome();
    }
}
