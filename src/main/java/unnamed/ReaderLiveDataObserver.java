/*
 * LiveData observer for ReaderActivity whose mode picks the data it handles. Mode 0 treats the
 * value as a bookmark list, refreshes the catalog dialog while it is shown and asks the view model
 * to repaint. Any other mode treats the value as a font list and gives the reader menu the system
 * font followed by the received fonts.
 */
package unnamed;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.valmera.evolvereader.ui.components.FixedHeightBaseDialog;
import com.valmera.evolvereader.ui.reader.ReaderActivity;
import com.valmera.evolvereader.ui.reader.ReaderViewModel;

import java.util.ArrayList;
import java.util.List;

public final class ReaderLiveDataObserver implements Observer {

	public final int mode;
	public final ReaderActivity activity;

	public ReaderLiveDataObserver(ReaderActivity activity, int i) {
		this.mode = i;
		this.activity = activity;
	}

	@Override // androidx.lifecycle.Observer
	public final void onChanged(Object obj) {
		ReaderActivity readerActivity = this.activity;
		switch (this.mode) {
			case 0:
				List list2 = (List) obj;
				FixedHeightBaseDialog catalogDialog = readerActivity.catalogDialog;
				// The dialog is refreshed only while showing, but the repaint still happens when
				// it is closed.
				if (catalogDialog != null && catalogDialog.isShowing()) {
					readerActivity.catalogDialog.refreshBookMarks(list2);
				}
				ReaderViewModel readerViewModel = readerActivity.readerViewModel;
				if (readerViewModel != null) {
					readerViewModel.repaint();
					return;
				}
				return;
			default:
				String str = ReaderActivity.BOOK_KEY;
				// A null font list is ignored, and the system font goes first in the list.
				if (obj != null) {
					Log.d("FontObserver", "字体列表更新，数量: " + ((List) obj).size());
					ArrayList arrayList = new ArrayList();
					arrayList.add(readerActivity.fontManager.getSystemFont());
					arrayList.addAll((List) obj);
					readerActivity.binding.readerMenu.setFontList(arrayList);
					return;
				}
				return;
		}
	}
}
