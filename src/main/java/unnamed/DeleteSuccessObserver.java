package unnamed;

import android.util.Log;

import androidx.lifecycle.Observer;

/**
 * Logs the result of deleting a custom mark. The note list refreshes through its own observers.
 */
public final class DeleteSuccessObserver implements Observer<Boolean> {

    @Override
    public final void onChanged(Boolean success) {
        Log.d("ReaderActivity", "delete custom mark: " + success);
    }
}
