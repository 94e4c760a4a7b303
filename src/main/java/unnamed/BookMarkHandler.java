/*
 * Handles the catalog dialog's bookmark events for one ReaderActivity. A click moves the reader to
 * the bookmark's chapter and offset, then resets the toolbar and hides the reader menu. A delete
 * is passed to the activity's bookmark view model.
 */
package unnamed;

import com.valmera.evolvereader.model.BookMark;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.catalog.CatalogDialog;

/**
 * 书签数据提供接口实现
 * 实现 CatalogDialog.BookMarkDataProvider 接口，处理书签点击和删除操作
 */
public final class BookMarkHandler implements CatalogDialog.BookMarkDataProvider {

    public final ReaderActivity activity;

    public BookMarkHandler(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBookMarkClick(BookMark bookMark) {
        // While the activity has no reader view model, a click does nothing, and the menu is left
        // as it is.
        if (activity.readerViewModel != null) {
            activity.readerViewModel.gotoByChapterOffset(bookMark.getChapterId(), bookMark.getOffSetInChapter(), 32);
            activity.binding.readerMenu.resetToolbar();
            activity.binding.readerMenu.runMenuOut(false, null);
        }
    }

    @Override
    public final void onBookMarkDelete(BookMark bookMark) {
        activity.bookMarkViewModel.deleteBookMark(bookMark);
    }

}
