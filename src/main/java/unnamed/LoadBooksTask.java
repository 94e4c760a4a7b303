package unnamed;

import android.util.Log;

import com.valmera.evolvereader.booksource.baidunetdisk.BaiduNetDiskService;
import com.valmera.evolvereader.ui.booksource.baidudisk.BaiduBookSourceViewModel;

/**
 * Kind 2 runs on the main thread for loadBooksFromSource and refreshBooks: it initializes the SDK
 * with the token when needed and asks for the first page of the EPUB list.
 */
public final class LoadBooksTask implements Runnable {
    public final BaiduBookSourceViewModel viewModel;
    public final String accessToken;
    public final int kind;

    public LoadBooksTask(BaiduBookSourceViewModel viewModel, String accessToken, int kind) {
        this.viewModel = viewModel;
        this.accessToken = accessToken;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                BaiduBookSourceViewModel viewModel = this.viewModel;
                BaiduNetDiskService service = viewModel.netDiskService;
                if (!service.isInitialized() && !service.initializeSDK(accessToken)) {
                    viewModel.loadError.postValue("百度网盘SDK初始化失败");
                    viewModel.isLoading.postValue(false);
                    viewModel.isRefreshing.postValue(false);
                    return;
                }
                Log.d("BookSourceViewModel", "开始加载第1页书籍");
                // 100 per page: BaiduBookListCallback ends paging when a page brings fewer than 100
                // new books.
                service.getEpubFiles(1, 100, new BaiduBookListCallback(viewModel, 1, 0));
                // The refresh indicator stops once the request is sent; the list follows when the
                // callback posts it.
                viewModel.isRefreshing.postValue(false);
                return;
            }
        }
    }
}
