package unnamed;

import com.valmera.evolvereader.model.BookMark;

/**
 * Told when the reader adds or removes the bookmark of a page.
 */
public interface BookMarkStatusListener {
    void bookMarkAdd(BookMark mark);

    void bookMarkRemove(BookMark mark);
}
