/*
 * Loads the read history in the background from Draft records stored under the read_history key,
 * parsing each value into a BaseChannelItemData. The last delivered list is kept in data.
 * onStartLoading reloads only when content has changed or nothing is kept. Results that arrive
 * after a reset are cleared and dropped, and onReset cancels work and clears the kept list.
 */
package com.daldania.community.logic.loader;

import android.content.Context;

import com.daldania.community.logic.content.Draft;
import com.daldania.community.logic.data.BaseChannelItemData;
import com.melverel.healthlibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 是加载阅读历史.
 * 
 */
public final class ReadHistoryLoader extends BaseLoader<List> {
    private Context context;
    private List data;
    
    public ReadHistoryLoader(Context context) {
        super(context);
        this.context = context;
    }
    
    
    private void deliverData(List list) {
        if (isReset()) {
            if (list != null) {
                list.clear();
            }
            return;
        }
        this.data = list;
        if (isStarted()) {
            super.deliverResult(list);
        }
        
    }
    @Override
    public void deliverResult(List list) {
        deliverData(list);
        
    }

    @Override
    public List loadInBackground() {
        // No drafts yields null, so data stays null and the next start loads again. Empty values
        // are skipped, as are entries for which fromJson returns null.
        List list = Draft.findAllByKey(context, "read_history");
        if (list == null || list.isEmpty()) {
            return null;
        }
        List result = new ArrayList();
        Draft item;
        String value;
        BaseChannelItemData data = null;
        for (Object o : list) {
            item = (Draft) o;
            value = item.getValue();
            if (StringUtils.isEmpty(value)) {
                continue;
            }
            data = BaseChannelItemData.fromJson(value);
            if (data != null) {
                result.add(data);
            }
        }
        return result;
    }


    /**
     * A cancelled but non-null result is still passed to deliverData, so it may be kept, and it is
     * delivered if the loader is started.
     */
    @Override
    public void onCanceled(List list) {
        super.onCanceled(list);
        if (list != null) {
            deliverData(list);
        }
    }


    @Override
    protected void onReset() {
        super.onReset();
        cancelLoad();
        stopLoading();
        if (this.data != null) {
            this.data.clear();
            this.data = null;
        }
    }


    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
        
    }


    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        
    }
}
