/*
 * Converts tagged text into inline images: applyImageSpans finds each tag body, covers it with a
 * clickable span and a centered image span, then deletes the markers around it. wrapImageTag
 * builds the marked form that the pattern parses, so both must use the same marker strings and
 * lengths.
 */
package com.daldania.community.common;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片标签编码与解码工具，存储标签格式为 "textHeader&标签&textLast content"。
 */
public final class DrawableLinkSpan extends ClickableSpan {

    /**
     * The lookbehind and lookahead keep the markers out of the match, so its bounds cover only the
     * tag body.
     */
    private static Pattern tagPattern = Pattern.compile(
            "(?<=" + "textHeader&" + ")(.*?)(?=(" + "textHeader&" + "|&textLast" + "))", Pattern.CASE_INSENSITIVE);
    private String text;

    private DrawableLinkSpan(CharSequence str) {
        super();
        text = str.toString();
    }

    /**
     * 将文本中所有的图片标签替换为指定图片
     * 
     * @param content 带有图片标签的文本
     * @param image 替换的图片
     * @return 替换后的文本
     */
    public static SpannableStringBuilder applyImageSpans(CharSequence content, Drawable image) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        Matcher m = tagPattern.matcher(content);
        int removed = 0;
        while (m.find()) {
            // Matcher indices refer to the unedited content, so earlier deletions are subtracted;
            // for "textHeader&smile&textLast  hi" the match is 11 to 16, removing the 11-char
            // header gives "smile&textLast  hi", and removing the 9-char trailer leaves "smile
            // hi".
            int start = m.start() - removed;
            int end = m.end() - removed;
            String tag = m.group();
            ssb.setSpan(new DrawableLinkSpan(wrapImageTag(tag, null)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // All matches share this one drawable, sized to its minimum dimensions.
            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
            ssb.setSpan(new CenteredImageSpan(image), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // remove the tag markers only after the spans have been attached
            ssb.replace(start - 11, start, "");
            // The matcher holds the original indices; each pass removes 20 characters, which later
            // matches subtract.
            ssb.replace(end - 11, end - 11 + "&textLast".length(), "");
            // 20 is the header length 11 plus the trailer length 9.
            removed += 20;
        }
        return ssb;
    }

    /**
     * 编码图片标签，格式为 "textHeader&标签&textLast content"
     * 
     * @param tag
     *            图片标签
     * @param content
     *            附加输出的文本，可为null
     * @return 输出编码后的文本
     */
    public static CharSequence wrapImageTag(String tag, CharSequence content) {
        StringBuilder strBui = new StringBuilder();
        strBui.append("textHeader&").append(tag).append("&textLast").append("  ");
        if (content != null) {
            strBui.append(content);
        }
        return strBui.toString();
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Tag text is drawn in the link color without an underline.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
