package unnamed;

import com.valmera.evolvereader.manager.CustomMarkManager;
import com.valmera.evolvereader.model.CustomMark;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Kind 1 stores a list of marks one by one, each merged with its chapter as a single insert is.
 * Blocking, so it runs on the caller's (background) thread.
 */
public final class InsertCustomMarksCallable implements Callable<Object> {
    public final int kind;
    public final CustomMarkManager manager;
    public final List<CustomMark> marks;

    public InsertCustomMarksCallable(int kind, CustomMarkManager manager, List<CustomMark> marks) {
        this.kind = kind;
        this.manager = manager;
        this.marks = marks;
    }

    @Override
    public final Object call() {
        for (CustomMark mark : this.marks) {
            new MarkMergeTask(this.manager, mark, 1).call();
        }
        return null;
    }
}
