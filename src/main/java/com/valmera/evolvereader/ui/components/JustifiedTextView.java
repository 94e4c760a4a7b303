/*
 * Draws the TextView's laid-out lines itself so that each full line inside a paragraph spreads
 * across the available width. Lines that contain whitespace get the extra space between words;
 * other lines get it between code points, in drawJustifiedLine. onDraw walks the Layout built by
 * the base class and draws these lines unchanged: the last line, paragraph ends, ellipsized lines,
 * lines of one character or less, and lines that already fill the width.
 */
package com.valmera.evolvereader.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifiedTextView extends AppCompatTextView {
    
    public JustifiedTextView(Context context) {
        super(context);
    }
    
    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass there is nothing to walk, so normal drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        
        TextPaint paint = getPaint();
        // super.onDraw is skipped on this path, so the paint's color and state must be set by
        // hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        
        CharSequence text = getText();
        int save = canvas.save();
        // After this shift, the layout's line-left and baseline values map straight onto the
        // content area; restoreToCount undoes it after the loop.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            // Drops trailing line breaks. If any were removed, lineEnd ends up below
            // getLineEnd(i), and the next check then treats the line as a paragraph end.
            while (lineEnd > lineStart) {
                char c = text.charAt(lineEnd - 1);
                if (c != '\n' && c != '\r') break;
                lineEnd--;
            }
            
            // For example, with 3 lines, index 2 is the last line and goes to the else branch,
            // where it is drawn as laid out.
            if (i < layout.getLineCount() - 1 && lineEnd > lineStart) {
                if (layout.getEllipsisCount(i) > 0 || lineEnd < layout.getLineEnd(i)
                        || text.subSequence(lineStart, lineEnd).toString().trim().length() <= 1) {
                    // Ellipsized lines, paragraph ends and lines of at most one character are not justified
                    if (lineEnd > lineStart) {
                        canvas.drawText(getText(), lineStart, lineEnd, layout.getLineLeft(i), layout.getLineBaseline(i), getPaint());
                    }
                    continue;
                }
                String line = getText().subSequence(lineStart, lineEnd).toString().trim();
                // The width inside the left and right compound paddings, which is the space the
                // line is stretched to fill.
                float avail = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
                float textWidth = getPaint().measureText(line);
                
                // No room to spread the line: draw it normally
                if (avail <= 0 || textWidth >= avail) {
                    if (lineEnd > lineStart) {
                        canvas.drawText(getText(), lineStart, lineEnd, layout.getLineLeft(i), layout.getLineBaseline(i), getPaint());
                    }
                    continue;
                }
                
                // Lines with whitespace are justified between words, others between code points
                boolean isLatin = false;
                // The first whitespace character in the trimmed line decides between word spacing
                // and code-point spacing.
                for (int c = 0; c < line.length(); c++) {
                    if (Character.isWhitespace(line.charAt(c))) {
                        isLatin = true;
                        break;
                    }
                }
                
                if (!isLatin) {
                    // CJK purely justified using codepoint distribution
                    drawJustifiedLine(canvas, layout, i, line, avail, textWidth);
                } else {
                    // Latin justified using whitespace distribution
                    String[] words = line.split("\\s+");
                    // \s matches fewer characters than Character.isWhitespace. A line whose only
                    // space is, for example, U+3000 therefore splits into one word and falls back
                    // to code-point spacing.
                    if (words.length <= 1) {
                        drawJustifiedLine(canvas, layout, i, line, avail, getPaint().measureText(line));
                    } else {
                        TextPaint p = getPaint();
                        float wordsWidth = 0;
                        for (String w : words) {
                            wordsWidth += p.measureText(w);
                        }
                        // The original spaces are dropped and replaced by equal gaps. For example,
                        // avail 300 with words 60 + 80 + 100 = 240 wide gives (300 - 240) / 2 = 30
                        // per gap.
                        float justify = (avail - wordsWidth) / (words.length - 1);
                        if (justify <= 0) {
                            canvas.drawText(line, layout.getLineLeft(i), layout.getLineBaseline(i), p);
                        } else {
                            float x = layout.getLineLeft(i);
                            float baseline = layout.getLineBaseline(i);
                            for (int j = 0; j < words.length; j++) {
                                if (j > 0) x += justify;
                                canvas.drawText(words[j], x, baseline, p);
                                x += p.measureText(words[j]);
                            }
                        }
                    }
                }
            } else {
                // Last line or empty line
                if (lineEnd > lineStart) {
                    canvas.drawText(getText(), lineStart, lineEnd, layout.getLineLeft(i), layout.getLineBaseline(i), getPaint());
                }
            }
        }
        // Undoes the padding translation so that later drawing on this canvas is unaffected.
        canvas.restoreToCount(save);
    }
    
    /**
     * Spreads the leftover width evenly over the gaps between code points, so surrogate pairs stay
     * whole. For example, avail 200, textWidth 170 and 4 code points give 3 gaps of 10.
     */
    public final void drawJustifiedLine(Canvas canvas, Layout layout, int lineIdx, String line, float avail, float textWidth) {
        int length = line.length();
        int cpCount = line.codePointCount(0, length);
        // A single code point has no gap to widen.
        if (cpCount <= 1) {
            canvas.drawText(line, layout.getLineLeft(lineIdx), layout.getLineBaseline(lineIdx), getPaint());
            return;
        }
        float justify = (avail - textWidth) / (cpCount - 1);
        if (justify <= 0) {
            canvas.drawText(line, layout.getLineLeft(lineIdx), layout.getLineBaseline(lineIdx), getPaint());
            return;
        }
        Paint p = getPaint();
        float x = layout.getLineLeft(lineIdx);
        float baseline = layout.getLineBaseline(lineIdx);
        int cpIndex = 0;
        for (int i = 0; i < line.length(); ) {
            int cp = line.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            canvas.drawText(ch, x, baseline, p);
            x += p.measureText(ch);
            // No gap is added after the last code point, so the line ends at its final glyph.
            if (++cpIndex < cpCount) {
                x += justify;
            }
            i += Character.charCount(cp);
        }
    }
}
