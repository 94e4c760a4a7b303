/*
 * Holds one paragraph's chapterId string, start and end positions, page and line indices, break
 * flags and its TtsTextSegment list. The constructor replaces null text or a null list with empty
 * values. withSegmentFlags returns a copy whose segments carry the paragraph's index, range and
 * location, plus markers for the first and last segment.
 */
package unnamed;

import android.text.TextUtils;

import com.valmera.evolvereader.tts.TtsTextSegment;

import java.util.ArrayList;
import java.util.List;

public final class TtsParagraph {
    public final boolean hasLeadingBreak;
    public final boolean hasTrailingBreak;
    public final int index;
    public final int lineIndex;
    public final int pageIndex;
    public final int startPosition;
    public final List<TtsTextSegment> segments;
    public final String chapterId;
    public final int endPosition;

    public TtsParagraph(int index, String text, int startPosition, int endPosition, int pageIndex, int lineIndex, boolean hasLeadingBreak, boolean hasTrailingBreak, List segments) {
        this.index = index;
        // Null text becomes an empty chapterId, so isEmpty never sees null.
        this.chapterId = text == null ? "" : text;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.pageIndex = pageIndex;
        this.lineIndex = lineIndex;
        this.hasLeadingBreak = hasLeadingBreak;
        this.hasTrailingBreak = hasTrailingBreak;
        // A null list becomes a fresh ArrayList; a non-null list is stored as passed, not copied.
        this.segments = segments == null ? new ArrayList() : segments;
    }

    public final boolean isEmpty() {
        // Either condition is enough: text with no segments, or segments with an empty chapterId,
        // both count as empty.
        return TextUtils.isEmpty(this.chapterId) || this.segments.isEmpty();
    }

    // Copies the paragraph, stamping its position data and first/last flags onto every segment
    public final TtsParagraph withSegmentFlags() {
        List list = this.segments;
        // With no segments the same instance is returned rather than a copy.
        if (list.isEmpty()) {
            return this;
        }
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TtsTextSegment ttsTextSegment = (TtsTextSegment) list.get(i);
            // With three segments, index 0 is marked first, index 2 is marked last, and index 1 is
            // neither; a single segment gets both marks.
            boolean z = i == 0;
            boolean z2 = i == size + (-1);
            String i2 = ttsTextSegment.chapterId;
            String str = ttsTextSegment.text;
            int i3 = ttsTextSegment.htmlStartOffset;
            int i4 = ttsTextSegment.htmlLength;
            int i5 = ttsTextSegment.viewOffsetToChapterStart;
            int i6 = ttsTextSegment.strStartPos;
            int i7 = ttsTextSegment.strLength;
            int i8 = this.index;
            int i9 = this.startPosition;
            int i10 = this.endPosition;
            int i11 = this.pageIndex;
            int i12 = this.lineIndex;
            // Each segment keeps its own chapterId, text and offsets, while the index, start, end,
            // page and line come from this paragraph.
            arrayList.add(new TtsTextSegment(i2, str, i3, i4, i5, i6, i7, i8, i9, i10, i11, i12, z, z2));
        }
        int i13 = this.index;
        String str2 = this.chapterId;
        int i14 = this.startPosition;
        int i15 = this.endPosition;
        int i16 = this.pageIndex;
        int i17 = this.lineIndex;
        boolean z3 = this.hasLeadingBreak;
        boolean z4 = this.hasTrailingBreak;
        // The copy keeps every paragraph field and differs only in its new segment list; the
        // original segments are left unchanged.
        return new TtsParagraph(i13, str2, i14, i15, i16, i17, z3, z4, arrayList);
    }
}
