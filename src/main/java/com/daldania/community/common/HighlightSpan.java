/*
 * Highlights every case-insensitive match of a keyword by attaching, over the same range, a
 * clickable span that recolors the text and drops the underline, plus a foreground color span;
 * buildKeywordPattern supplies the pattern.
 */
package com.daldania.community.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.daldania.community.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 文本高亮工具类，用于给文本中的特定单词标签高亮显示
 */
public final class HighlightSpan extends ClickableSpan {

    public HighlightSpan() {
        super();
    }

    /**
     * 方法 {@code highlightKeyword} 根据关键字，将文本中的相关单词高亮显示
     */
    public static SpannableStringBuilder highlightKeyword(Context context, CharSequence content, String keyword) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Matching runs over the original content while spans go on the copy; no text is edited,
        // so the indices line up.
        Matcher m = buildKeywordPattern(keyword).matcher(content);
        while (m.find()) {
            m.group();
            ssb.setSpan(new HighlightSpan(), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color resource is looked up once per match; EXCLUSIVE_INCLUSIVE makes text
            // inserted right after a match take the color too.
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_highlight)),
                    m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    /**
     * 根据关键字生成不区分大小写的正则表达式，关键字无效时返回空表达式
     * 
     * @param keyword
     *            关键字
     */
    private static Pattern buildKeywordPattern(String keyword) {
        Pattern keywordPattern = null;
        // Regex characters keep their meaning, so the keyword "a.c" also highlights "abc".
        try {
            // The keyword is used as raw regex.
            keywordPattern = Pattern.compile("(" + keyword + ")", Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
            keywordPattern = Pattern.compile("");
        }
        return keywordPattern;
    }

    @Override
    public void onClick(View widget) {
        // do nothing
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Highlighted words take the link color without an underline, and clicks do nothing.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

}
