/*
 * One RxJava Consumer class feeds FontListViewModel's LiveData for several font operations, chosen
 * by type. Types 0, 1, 2, 4 and any type above 4 treat the value as a Throwable and post an error
 * message with its text, while type 3 treats it as the loaded font list. Types 3 and 4 also clear
 * the loading flag, since they are the two outcomes of loading the list.
 */
package unnamed;

import com.valmera.evolvereader.ui.mine.fontlist.FontListViewModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class FontListErrorConsumer implements Consumer {
    public final int type;
    public final FontListViewModel viewModel;

    public FontListErrorConsumer(FontListViewModel fontListViewModel, int type) {
        this.type = type;
        this.viewModel = fontListViewModel;
    }

    @Override
    public final void accept(Object object) {
        int type = this.type;
        FontListViewModel fontListViewModel = this.viewModel;
        switch (type) {
            case 0: {
                Throwable throwable = (Throwable) object;
                // The message reads "failed to delete font file: " followed by the exception's
                // message; LiveData.setValue requires the main thread.
                fontListViewModel.errorLiveData.setValue("删除字体文件失败: " + throwable.getMessage());
                return;
            }
            case 1: {
                Throwable throwable = (Throwable) object;
                fontListViewModel.errorLiveData.setValue("更新字体路径失败: " + throwable.getMessage());
                return;
            }
            case 2: {
                Throwable throwable = (Throwable) object;
                fontListViewModel.errorLiveData.setValue("删除字体失败: " + throwable.getMessage());
                return;
            }
            case 3: {
                // The list is cast unchecked and stored as is; loading is switched off after the
                // data is set, so observers see the fonts before the loading flag drops.
                List list = (List) object;
                fontListViewModel.fontsData.setValue(list);
                fontListViewModel.loadingData.setValue(Boolean.FALSE);
                return;
            }
            case 4: {
                Throwable throwable = (Throwable) object;
                fontListViewModel.errorLiveData.setValue("加载字体列表失败: " + throwable.getMessage());
                fontListViewModel.loadingData.setValue(Boolean.FALSE);
                return;
            }
            default: {
                Throwable throwable = (Throwable) object;
                // Any type above 4 reuses the font-file deletion message of type 0.
                fontListViewModel.errorLiveData.setValue("删除字体文件失败: " + throwable.getMessage());
                return;
            }
        }
    }
}
