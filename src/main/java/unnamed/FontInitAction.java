/*
 * Action run after font setup: mode 0 does nothing, and any other mode logs success and records
 * the font-initialized flag in UserSettings.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Action;

public final class FontInitAction implements Action {
    public final int mode;

    public FontInitAction(int mode) {
        this.mode = mode;
    }

    private void noOp() {}

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                break;
            default:
            {
                android.util.Log.i("FontManager", "Built-in fonts initialized successfully");

                // 标记字体初始化完成
                com.valmera.evolvereader.manager.UserSettings userSettings =
                        com.valmera.evolvereader.manager.UserSettings.getInstance();
                userSettings.setIsFontInit(true);
                break;
            }
        }
    }
}
