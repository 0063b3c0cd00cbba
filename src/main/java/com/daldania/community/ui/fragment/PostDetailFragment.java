/*
 * Shows one forum post with its comments and handles replying, collecting, sharing and the
 * reading-settings menu for it. onCreate reads the post id and preview fields from the arguments.
 * onViewCreated builds the header and fills it with those previews, and onActivityCreated binds
 * the adapter and sends the first requests. Each request is a one-element array holding a code:
 * 257 detail page, 258 send reply, 260 toggle collect, 1024 collect state. onRequest reads that
 * code to build parameters, and onRequestSuccess and onRequestFailed switch on it. The handlers
 * share commentList, selectedCommentId, favoriteStatus and lastAddTime, so a reply or collect
 * result depends on what these held when it was sent.
 */
package com.daldania.community.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.daldania.community.R;
import com.daldania.community.bean.ImageInfo;
import com.daldania.community.common.Activable;
import com.daldania.community.common.DialogActionListener;
import com.daldania.community.common.DialogFactory;
import com.daldania.community.common.PicLayoutUtils;
import com.daldania.community.common.PushToggles;
import com.daldania.community.common.SwitchListener;
import com.daldania.community.logic.AppDataCache;
import com.daldania.community.logic.data.CollectData;
import com.daldania.community.logic.data.CollectData.CollectUnCollect;
import com.daldania.community.logic.data.PostDetailListData;
import com.daldania.community.logic.data.PostDetailListData.CommentData;
import com.daldania.community.logic.data.PostDetailListData.PostDetailData;
import com.daldania.community.logic.data.PostDetailListData.ReplyData;
import com.daldania.community.logic.data.ReplyCommentData;
import com.daldania.community.logic.data.ReplyCommentData.ReplyComment;
import com.daldania.community.subject.ButtonSubject;
import com.daldania.community.subject.EditTextSubject;
import com.daldania.community.subject.RelativeLayoutSubject;
import com.daldania.community.subject.SkinApplier;
import com.daldania.community.ui.MainApp;
import com.daldania.community.ui.PostDetail;
import com.daldania.community.ui.ScanPictureActivity;
import com.daldania.community.ui.ShareActivity;
import com.daldania.community.ui.basic.NetworkFragment;
import com.daldania.community.ui.user.UpdateUserInfoActivity;
import com.daldania.community.ui.user.UserInfoActivity;
import com.daldania.community.ui.view.BaseItemPicView;
import com.daldania.community.ui.view.MenuSettingsListener;
import com.daldania.community.ui.view.DetailMenu;
import com.daldania.community.ui.view.LoginChecker;
import com.daldania.community.ui.view.MenuDismissListener;
import com.daldania.community.ui.view.UserIcon;
import com.daldania.community.ui.view.XListView;
import com.daldania.community.ui.view.LoadListener;
import com.melverel.healthlibrary.bean.BaseBean;
import com.melverel.healthlibrary.util.AppLogger;
import com.melverel.healthlibrary.util.InputMethodUtils;
import com.melverel.healthlibrary.util.StringUtils;
import com.melverel.healthlibrary.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One object handles every callback the screen uses: view clicks, list touches and item clicks,
 * the reply box's text changes, the author-only checkbox, the confirm dialog, the settings menu
 * and the list's load-more events.
 */
public final class PostDetailFragment extends NetworkFragment implements TextWatcher,
 View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
 CompoundButton.OnCheckedChangeListener, Activable, DialogActionListener,
 MenuSettingsListener, MenuDismissListener, LoadListener
{
    private ImageButton backButton;
    private XListView listView;
    private ImageButton collectButton;
    private ImageButton praiseButton;
    private ImageButton shareButton;
    private RelativeLayout replyLayout;
    private EditTextSubject replyEditText;
    private ButtonSubject sendButton;
    private RelativeLayoutSubject subjectLayout;
    private ImageView noPicImage;
    /**
     * Set only from the "tid" argument in onCreate; sent as postId or sourceId with every request.
     */
    private String postId;
    private String postTitle;
    private String postContent;
    private String postAuthor;
    private String postTime;
    /**
     * Collect state as text: "1" means collected and anything else means not. Set from the detail
     * response and the collect responses.
     */
    private String favoriteStatus;
    private String replyToAuthor;
    /**
     * "0" means the reply box targets the post itself; any other value is the id of the comment
     * being replied to.
     */
    private String selectedCommentId;
    /**
     * Recomputed in onRequest for code 258 from selectedCommentId, so the success handler knows
     * whether to add a reply or a new comment.
     */
    private boolean isReplyingToComment;
    private boolean isOnlyAuthorFilter;
    private TextView titleText;
    private TextView contentText;
    private TextView authorText;
    private TextView timeText;
    private TextView viewCountText;
    private TextView replyCountText;
    private UserIcon avatarIcon;
    private String  threadUrl;
    /**
     * Poster's id from the detail response; the author-only filter compares comment and reply
     * author ids against it.
     */
    String  authorId;
    private CommentAdapter commentAdapter;
    private List<CommentData> commentList;
    private View headerView;
    /**
     * Poster's user id; the header avatar opens a profile only when this is above 0.
     */
    private int authorUserId;
    private CheckBox onlyAuthorCheckBox;
    private LinearLayout attachmentLayout;
    private ImageView placeholderImage;
    /**
     * URL of the first attachment, passed to the share screen; stays null when the post has no
     * attachments.
     */
    private String firstImageUrl;
    private DetailMenu settingsManager;
    private BaseItemPicView picture1View;
    private BaseItemPicView picture2View;
    private BaseItemPicView picture3View;
    /**
     * Paging cursor sent as addTime. It is null on the first detail load and is then set by
     * onLoadMore from the last comment held.
     */
    private String lastAddTime;
    /**
     * Latest detail from a successful 257 response; openPicture reads its attachment list.
     */
    private PostDetailData postDetailData;
    /**
     * True only after a 260 response whose resulting status is "0". isActive passes it to the
     * reply toggle.
     */
    private boolean isCollected;
    /**
     * Guards onLoadMore so a second load-more is ignored until finishLoading runs.
     */
    private boolean isLoadingMore;
    private int pageIndex;

    /**
     * Starts in top-level reply mode on the first page.
     */
    public PostDetailFragment()
    {
        selectedCommentId = "0";
        pageIndex = 1;
    }

    /**
     * Arguments are stored under fixed keys that onCreate reads back. The time string must be a
     * decimal number or empty, because onViewCreated passes a non-empty one to Long.parseLong and
     * any other text throws NumberFormatException.
     */
    public static PostDetailFragment newInstance(String s, String s1, String s2, String s3, String s4)
    {
        PostDetailFragment postdetailfragment = new PostDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tid", s);
        bundle.putString("title", s1);
        bundle.putString("content", s2);
        bundle.putString("author", s3);
        bundle.putString("time", s4);
        postdetailfragment.setArguments(bundle);
        return postdetailfragment;
    }

    /**
     * Code 257 fetches one page of up to 50 comments, starting after the lastAddTime cursor.
     */
    private void loadPostDetail()
    {
        Object aobj[] = new Object[1];
        aobj[0] = Integer.valueOf(257);
        sendRequest(aobj);
    }

    /**
     * Only the first three URLs get a view: index 0, 1 and 2 fill picture1View to picture3View,
     * and any further URLs are skipped. A null or empty list leaves the attachment row unchanged.
     */
    private void showAttachments(PostDetailData postdetaildata)
    {
        List<String> list = postdetaildata.getAttachment();
        if (list != null && !list.isEmpty())
        {
            attachmentLayout.setVisibility(0);
            for (int i = 0; i < list.size(); i++)
            {
                String s = list.get(i);
                new ImageInfo().setServerUrl(s);
                if (i == 0)
                {
                    picture1View.setVisibility(0);
                    picture1View.loadImageDefault(s);
                    // Remembered for the share intent.
                    firstImageUrl = s;
                } else
                if (i == 1)
                {
                    picture2View.setVisibility(0);
                    picture2View.loadImageDefault(s);
                } else
                if (i == 2)
                {
                    picture3View.setVisibility(0);
                    picture3View.loadImageDefault(s);
                }
            }
        }
    }

    // Appends only those comments whose id is not already in the list.
    private void mergeComments(List<CommentData> list)
    {
        // Builds the ids already held as strings, then appends each incoming comment whose id is
        // not among them. Example: held ids 5 and 6, incoming 6 and 7, so only 7 is appended. Ids
        // repeated inside the incoming page are not checked against each other.
        List<String> arraylist = new ArrayList<String>();
        for (CommentData commentdata1 : commentList)
        {
            arraylist.add(StringUtils.nullToEmpty(String.valueOf(commentdata1.getCommentPostId())));
        }
        for (CommentData commentdata : list)
        {
            if (!arraylist.contains(String.valueOf(commentdata.getCommentPostId())))
                commentList.add(commentdata);
        }
    }

    /**
     * Only the exact string "1" selects the button; "0", null or any other value clears it.
     */
    private void setCollectedState(String s)
    {
        collectButton.setSelected("1".equals(s));
    }

    /**
     * Read at send time and again when the reply succeeds to build the local copy. The box is
     * cleared only after that second read, so its text must stay unchanged while the request is in
     * flight.
     */
    private String getReplyText()
    {
        return replyEditText.getText().toString().trim();
    }

    /**
     * Stops both list indicators and clears the load-more guard; used on every failure, on refresh
     * and after a load-more page arrives.
     */
    private void finishLoading()
    {
        listView.stopRefresh();
        listView.stopLoadMore();
        isLoadingMore = false;
    }

    /**
     * Passes every attachment, not just the three shown, to the picture viewer, opening at index
     * i. Needs postDetailData from a successful detail load; the picture views become visible only
     * through showAttachments, which runs after that field is set.
     */
    private void openPicture(int i)
    {
        FragmentActivity fragmentactivity = getActivity();
        List<String> list = postDetailData.getAttachment();
        ArrayList<ImageInfo> arraylist = new ArrayList<ImageInfo>();
        if (list != null && !list.isEmpty())
        {
            attachmentLayout.setVisibility(0);
            for (int j = 0; j < list.size(); j++)
            {
                String s = list.get(j);
                ImageInfo imageinfo = new ImageInfo();
                imageinfo.setServerUrl(s);
                arraylist.add(imageinfo);
            }

        }
        Intent intent = ScanPictureActivity.createIntent(fragmentactivity, arraylist, i, false);
        startActivity(intent);
    }

    /**
     * Converts a dimension resource to whole pixels and logs the value.
     */
    private int getDimensionPx(int i)
    {
        int j = getResources().getDimensionPixelSize(i);
        AppLogger.debug("info", (new StringBuilder("----->")).append(j).toString());
        return j;
    }

    // With the "only author" filter on, keeps comments written by or replied to by the post author.
    private void refreshCommentList()
    {
        if (isOnlyAuthorFilter)
        {
            // Filtered mode hands the adapter a new list and leaves commentList untouched, so
            // turning the filter off restores every comment.
            List<CommentData> arraylist = new ArrayList<CommentData>();
            if (commentList != null && !commentList.isEmpty())
            {
                List<CommentData> arraylist1 = new ArrayList<CommentData>();
                arraylist1.addAll(commentList);
                for (CommentData commentdata : arraylist1)
                {
                    // Filters a copy of the comment, so its replies come back when the filter is off.
                    commentdata = CommentData.fromJson(commentdata.toJson());
                    String s = commentdata.getAuthorId();
                    String s1 = authorId;
                    boolean flag1;
                    if (StringUtils.equals(s, s1))
                        flag1 = true;
                    else
                        flag1 = false;
                    List<ReplyData> list1 = commentdata.getReplyDataList();
                    if (list1 != null && !list1.isEmpty())
                    {
                        // Drops each reply not written by the poster and keeps the comment if it
                        // or any remaining reply is by the poster. Example: a comment by someone
                        // else with one reply from the poster and one from a third user is kept
                        // with only the poster's reply.
                        for (Iterator<ReplyData> iterator1 = list1.iterator(); iterator1.hasNext();)
                        {
                            ReplyData replydata = iterator1.next();
                            if (StringUtils.equals(replydata.getAuthorId(), s1))
                                flag1 = true;
                            else
                                iterator1.remove();
                        }

                    }
                    if (flag1)
                        arraylist.add(commentdata);
                }
            }
            commentAdapter.setItems(arraylist);
        } else
        {
            // Unfiltered mode gives the adapter commentList itself, so later additions to that
            // list appear after a notify.
            commentAdapter.setItems(commentList);
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the saved font size and sets title and content sizes in pixels; setTextSize unit 0 is
     * TypedValue.COMPLEX_UNIT_PX. Any value other than small, middle or large leaves the current
     * sizes.
     */
    private void applyTextSize()
    {
        AppDataCache appdatacache = createSettings();
        String s = appdatacache.getFontSize();
        if ("small".equals(s))
        {
            titleText.setTextSize(0, getDimensionPx(R.dimen.ts_title_small));
            contentText.setTextSize(0, getDimensionPx(R.dimen.ts_content_small));
        } else
        if ("middle".equals(s))
        {
            titleText.setTextSize(0, getDimensionPx(R.dimen.ts_title_middle));
            contentText.setTextSize(0, getDimensionPx(R.dimen.ts_content_middle));
        } else
        if ("large".equals(s))
        {
            titleText.setTextSize(0, getDimensionPx(R.dimen.ts_title_big));
            contentText.setTextSize(0, getDimensionPx(R.dimen.ts_content_big));
        }
    }

    /**
     * A new settings object is made on each call; none is cached.
     */
    private AppDataCache createSettings()
    {
        return new AppDataCache(getActivity());
    }

    @Override
    protected final void onRequestSuccess(int i, Object obj)
    {
        CollectUnCollect collectuncollect = null;
        // The progress dialog is dismissed before the switch, so every result code closes it.
        dismissProgress();
        switch (i)
        {
        case 257:
        {
            // A null response or one without detail leaves the header, the list and the loading
            // indicators unchanged.
            PostDetailListData postdetaillistdata = (PostDetailListData)obj;
            PostDetailData postdetaildata;
            if (postdetaillistdata != null)
                postdetaildata = postdetaillistdata.getCommentData();
            else
                postdetaildata = null;
            if (postdetaildata != null)
            {
                postDetailData = postdetaildata;
                if (postdetaildata != null)
                {
                    threadUrl = postdetaildata.getThreadUrl();
                    authorId = postdetaildata.getAuthorId();
                    authorUserId = postdetaildata.getUserId();
                    String message;
                    // While the fragment is detached the message is treated as null, so the
                    // content shows as empty.
                    if (!isAdded())
                        message = null;
                    else
                        message = StringUtils.trimSafe(postdetaildata.getMessage());
                    long dateline;
                    // An empty dateline becomes 0 before relative formatting.
                    if (!StringUtils.isEmpty(postdetaildata.getDateline()))
                        dateline = StringUtils.parseLong(postdetaildata.getDateline());
                    else
                        dateline = 0L;
                    favoriteStatus = String.valueOf(postdetaildata.getIsFavorite());
                    titleText.setText(postdetaildata.getSubject());
                    avatarIcon.loadIcon(postdetaildata.getAvatar());
                    authorText.setText(postdetaildata.getAuthor());
                    timeText.setText(TimeUtils.formatRelativeTime(getActivity(), dateline));
                    contentText.setText(StringUtils.nullToEmpty(message));
                    String viewTotal = postdetaildata.getViewTotal();
                    int replyCount = postdetaildata.getReplyCount();
                    // The view count is updated only when the server sends one. The reply count is
                    // always set, and both use the read_count_txt format.
                    if (!StringUtils.isEmpty(viewTotal))
                    {
                        viewCountText.setText(getFormattedString(R.string.read_count_txt, postdetaildata.getViewTotal()));
                    }
                    replyCountText.setText(getFormattedString(R.string.read_count_txt, String.valueOf(replyCount)));
                    setCollectedState(favoriteStatus);
                    showAttachments(postdetaildata);
                }
                // Comments are merged only when the page is non-empty. The filter then runs again
                // so author-only mode also covers the new page.
                List<CommentData> comments = postdetaildata.getCommentDataList();
                if (comments != null && !comments.isEmpty())
                {
                    pageIndex++;
                    mergeComments(comments);
                }
                refreshCommentList();
                // Indicators are stopped here only for load-more; the first load has none running.
                if (isLoadingMore)
                    finishLoading();
                XListView xlistview = listView;
                int j;
                if (comments != null)
                    j = comments.size();
                else
                    j = 0;
                // A page shorter than the page size means there is nothing more to load.
                if (j < Integer.parseInt("50"))
                    xlistview.showNoMoreData();
            }
            break;
        }

        case 258:
        {
            // Reply success: the server returns the comment id and time, and the new entry is
            // built locally from the box text rather than reloaded.
            ReplyCommentData replycommentdata = (ReplyCommentData)obj;
            if (replycommentdata != null)
            {
                ReplyComment replycomment = replycommentdata.getReplyComment();
                if (replycomment != null)
                {
                    long addTime = replycomment.getAddTime();
                    int commentId = replycomment.getCommentId();
                    trackEventStatus("postReplySendClick", 1);
                    // Reply to a comment: looks up the held comment whose id matches the returned
                    // commentId and appends a ReplyData built from the box text. The reply carries
                    // the server's addTime, that comment's author as the name replied to, and the
                    // current user as writer. If no id matches, nothing is added.
                    if (isReplyingToComment)
                    {
                        String replyText = getReplyText();
                        if (commentList != null && !commentList.isEmpty())
                        {
                            for (int j1 = 0; j1 < commentList.size(); j1++)
                            {
                                CommentData commentdata1 = commentList.get(j1);
                                int commentPostId = commentdata1.getCommentPostId();
                                String commentAuthor = commentdata1.getAuthor();
                                if (commentPostId == commentId)
                                {
                                    List<ReplyData> list3 = commentdata1.getReplyDataList();
                                    if (list3 == null)
                                        list3 = new ArrayList<ReplyData>();
                                    ReplyData replydata = new ReplyData();
                                    replydata.setContent(replyText);
                                    replydata.setReplyUserName(commentAuthor);
                                    replydata.setTime(String.valueOf(addTime));
                                    replydata.setUserName(getAuthor());
                                    list3.add(replydata);
                                    commentdata1.setReplyDataList(list3);
                                    commentList.set(j1, commentdata1);
                                    commentAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        // Returns the box to top-level mode for the next send.
                        selectedCommentId = "0";
                        replyToAuthor = null;
                        replyEditText.setHint(getStringRes(R.string.reply_hint));
                    } else
                    {
                        // New top-level comment: appended to commentList with the returned id, the
                        // current time in seconds and the current user's name and avatar, then the
                        // filter runs again.
                        String replyText = getReplyText();
                        int commentCount;
                        if (commentList != null && !commentList.isEmpty())
                            commentCount = commentList.size();
                        else
                            commentCount = 0;
                        String lastStorey;
                        if (commentList != null && !commentList.isEmpty())
                            lastStorey = commentList.get(commentList.size() - 1).getStorey();
                        else
                            lastStorey = "2";
                        // Floor number of the new comment: one past the last, or 2 for the first one.
                        int storey;
                        // Example: last comment's storey "7" gives 8. An empty storey on the last
                        // comment gives -1, and the new comment then gets no storey. A non-numeric
                        // storey makes parseInt throw NumberFormatException.
                        if (!StringUtils.isEmpty(lastStorey))
                        {
                            if (commentCount == 0)
                                storey = 2;
                            else
                                storey = Integer.parseInt(lastStorey) + 1;
                        } else
                        {
                            storey = -1;
                        }
                        CommentData commentdata2 = new CommentData();
                        commentdata2.setCommentPostId(commentId);
                        commentdata2.setMessage(replyText);
                        commentdata2.setAddTime(String.valueOf(TimeUtils.toSeconds(System.currentTimeMillis())));
                        commentdata2.setAuthor(getAuthor());
                        String s14;
                        if (MainApp.userData != null)
                            s14 = MainApp.userData.getAvatar();
                        else
                            s14 = "";
                        commentdata2.setAvatar(s14);
                        if (storey != -1)
                            commentdata2.setStorey(String.valueOf(storey));
                        commentList.add(commentdata2);
                        refreshCommentList();
                    }
                    // Cleared only after the text was read above; the box then hides along with
                    // the keyboard.
                    replyEditText.setText("");
                    replyLayout.setVisibility(8);
                    InputMethodUtils.hideSoftInput(getActivity(), replyEditText);
                }
            }
            break;
        }

        // Both collect codes read the same CollectData; a missing payload counts as status "0".
        // Only code 260, a user toggle, sets isCollected and shows a toast; 1024 only updates the
        // button.
        case 260:
        case 1024:
        {
            trackEventStatus("postCollectClick", 1);
            CollectData collectdata = (CollectData)obj;
            if (collectdata != null)
                collectuncollect = collectdata.getCollectUnCollect();
            String s12;
            if (collectuncollect != null)
                s12 = String.valueOf(collectuncollect.getIsFavorite());
            else
                s12 = "0";
            favoriteStatus = s12;
            setCollectedState(favoriteStatus);
            boolean flag;
            // Example: a 260 response with status "0" means the post was just uncollected, so
            // isCollected becomes true and the uncollect message is shown.
            if (i == 260 && "0".equals(favoriteStatus))
                flag = true;
            else
                flag = false;
            isCollected = flag;
            if (i == 260)
            {
                int messageId;
                if ("0".equals(favoriteStatus))
                    messageId = R.string.uncollect_success;
                else
                    messageId = R.string.collect_success;
                showToastRes(messageId);
            }
            break;
        }

        default:
            break;
        }
    }

    /**
     * Positive button of the nickname dialog shown from the send button: opens the profile editor.
     */
    @Override
    public final void onPositiveClick(DialogInterface dialoginterface)
    {
        dialoginterface.dismiss();
        FragmentActivity fragmentactivity = getActivity();
        Intent intent = UpdateUserInfoActivity.createIntent(fragmentactivity, 0);
        startActivity(intent);
    }

    @Override
    protected final void onRequest(Object aobj[])
    {
        int i = ((Integer)aobj[0]).intValue();
        // Every code starts from buildParams(i, "2"), and all codes, including unmatched ones, are
        // sent through doRequest at the end.
        HashMap<String, String> hashmap = buildParams(i, "2");
        switch (i)
        {
        default:
            break;

        case 257:
            hashmap.put("postId", postId);
            // On the first load lastAddTime is still null and is put in the map as null.
            hashmap.put("addTime", lastAddTime);
            hashmap.put("pageSize", "50");
            break;

        case 258:
            // The progress dialog for sending a reply is shown here; for collect it is shown in
            // onClick.
            showProgress(getStringRes(R.string.submiting));
            hashmap.put("postId", postId);
            String s = getReplyText();
            hashmap.put("message", s);
            String s1;
            // An empty id is sent as "0", yet it still sets isReplyingToComment to true, because
            // only the exact string "0" makes it false.
            if (!StringUtils.isEmpty(selectedCommentId))
                s1 = selectedCommentId;
            else
                s1 = String.valueOf(0);
            hashmap.put("commentId", s1);
            String s2 = selectedCommentId;
            boolean flag = "0".equals(s2);
            boolean flag1 = false;
            if (!flag)
                flag1 = true;
            this.isReplyingToComment = flag1;
            break;

        case 260:
            hashmap.put("postId", postId);
            String s3;
            // The action asks for the opposite of the current state: "1" sends "0", and any other
            // value, null included, sends "1".
            if ("1".equals(favoriteStatus))
                s3 = "0";
            else
                s3 = "1";
            hashmap.put("action", s3);
            break;

        case 1024:
            hashmap.put("type", "2");
            hashmap.put("sourceId", postId);
            break;
        }
        getRequestHelper().doRequest(hashmap);
    }

    /**
     * Group 3 sets the skin model: option 8 stores 0 and 9 stores 1, any other leaves it as is.
     * The skin is reapplied to the menu and header in every case, and the host activity's badge is
     * refreshed. Group 4 stores font size small, middle or large for options 5, 6 and 7 and
     * reapplies it at once.
     */
    @Override
    public final void onOptionChanged(int i, int j)
    {
        if (i == 3)
        {
            AppDataCache appdatacache = new AppDataCache(getActivity());
            if (j == 8)
                appdatacache.setModel(0);
            else
            if (j == 9)
                appdatacache.setModel(1);
            SkinApplier.applyToView(settingsManager.getMenuView());
            if (headerView != null)
                SkinApplier.applyToView(headerView);
            if (getActivity() instanceof PostDetail)
                ((PostDetail)getActivity()).refreshBadge();
        } else
        if (i == 4)
        {
            if (j == 5)
            {
                createSettings().setFontSize("small");
                applyTextSize();
            } else
            if (j == 6)
            {
                createSettings().setFontSize("middle");
                applyTextSize();
            } else
            if (j == 7)
            {
                createSettings().setFontSize("large");
                applyTextSize();
            }
        }
    }

    /**
     * Shows noPicImage while the reply text is empty by StringUtils.isEmpty and hides it once text
     * is typed.
     */
    @Override
    public final void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        boolean flag = StringUtils.isEmpty(s);
        if (flag)
        {
            noPicImage.setVisibility(0);
        } else
        {
            noPicImage.setVisibility(8);
        }
    }

    @Override
    protected final void onRequestFailed(int i, Object obj)
    {
        dismissProgress();
        // Every failure stops the list indicators and clears the load-more guard.
        finishLoading();
        dismissProgress();
        switch (i)
        {
        case 257:
        {
            // Order of messages: the server's description if present, then the deleted-post
            // message when the result code is 2025, otherwise the generic failure. The payload is
            // cast to PostDetailListData for the description.
            BaseBean basebean = (BaseBean)obj;
            int j = -1;
            if (basebean != null)
                j = basebean.getResult();
            if (obj != null && !TextUtils.isEmpty(((PostDetailListData)obj).getDescription()))
            {
                showToast((CharSequence)((PostDetailListData)obj).getDescription());
                break;
            }
            if (basebean != null && 2025 == j)
            {
                showToastRes(R.string.post_has_delete);
                break;
            }
            showToastRes(R.string.failed_get_post_detail);
            break;
        }

        case 258:
            if (obj != null && !TextUtils.isEmpty(((ReplyCommentData)obj).getDescription()))
                showToast((CharSequence)((ReplyCommentData)obj).getDescription());
            else
                showToastRes(R.string.failed_reply_detail);
            break;

        // favoriteStatus still holds the state before the attempt, so "1" means an uncollect
        // failed and anything else means a collect failed.
        case 260:
            int messageId;
            if ("1".equals(favoriteStatus))
                messageId = R.string.uncollect_failed;
            else
                messageId = R.string.collect_failed;
            showToastRes(messageId);
            break;

        default:
            break;
        }
    }

    @Override
    public final void onNegativeClick(DialogInterface dialoginterface)
    {
        dialoginterface.dismiss();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Pull refresh is turned off in onViewCreated; this only stops the indicators.
     */
    @Override
    public final void onRefresh()
    {
        finishLoading();
    }

    @Override
    public final void onLoadMore()
    {
        // The cursor is the addTime of the last comment in commentList, the unfiltered merged
        // list, or "0" when none are held. Example: held comments ending with addTime 1500 make
        // the next request ask for comments after 1500.
        if (!isLoadingMore)
        {
            isLoadingMore = true;
            String s;
            if (commentList != null && !commentList.isEmpty())
                s = String.valueOf(commentList.get(-1 + commentList.size()).getAddTime());
            else
                s = "0";
            lastAddTime = s;
            loadPostDetail();
        }
    }

    /**
     * Flips the saved no-image-on-mobile-data setting: "1" becomes "0", and any other value
     * becomes "1". It then refreshes the menu icon and broadcasts the change.
     */
    @Override
    public final void onFirstItemClick()
    {
        AppDataCache appdatacache = new AppDataCache(getActivity());
        if ("1".equals(appdatacache.getNonWifiLoadImage()))
            appdatacache.setNonWifiLoadImage("0");
        else
            appdatacache.setNonWifiLoadImage("1");
        settingsManager.getMenuView().refreshIcon();
        Intent intent = new Intent("com.daldania.community.ACTION_NO_PIC_VALUE_CHANGED");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Runs after onViewCreated, so listView and the header already exist. The adapter is bound to
     * commentList before the detail request, and the collect-state request 1024 is sent right
     * after it.
     */
    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        commentList = new ArrayList<CommentData>();
        CommentAdapter commentadapter = new CommentAdapter(this, getActivity());
        commentAdapter = commentadapter;
        DetailMenu detailmenu = new DetailMenu(getActivity());
        settingsManager = detailmenu;
        settingsManager.getMenuView().setCheckListener(this);
        settingsManager.setListener(this);
        commentAdapter.setItems(commentList);
        XListView xlistview = listView;
        CommentAdapter commentadapter1 = commentAdapter;
        xlistview.setAdapter(commentadapter1);
        commentAdapter.setClickListener(this);
        loadPostDetail();
        Object aobj[] = new Object[1];
        aobj[0] = Integer.valueOf(1024);
        sendRequest(aobj);
    }

    /**
     * The checkbox text turns white while the filter is on; the list is then filtered again.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        isOnlyAuthorFilter = flag;
        if (flag)
        {
            onlyAuthorCheckBox.setTextColor(getResources().getColor(R.color.color_white));
        } else
        {
            onlyAuthorCheckBox.setTextColor(getResources().getColor(R.color.first_text_color));
        }
        refreshCommentList();
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        // Picture index matches the attachment index in openPicture.
        case R.id.img_one:
            openPicture(0);
            break;

        case R.id.img_two:
            openPicture(1);
            break;

        case R.id.img_three:
            openPicture(2);
            break;

        case R.id.avatar:
            if (authorUserId > 0)
            {
                getActivity().startActivity(UserInfoActivity.createOtherUserIntent(getActivity(), String.valueOf(authorUserId)));
            }
            break;

        // The trimmed text must be 1 to 300 characters. Over 300 shows a length tip, and empty
        // shows the empty-content tip. A logged-in user whose getNotChange() is 0 gets the
        // nickname dialog instead of a send; otherwise code 258 is sent.
        case R.id.btn_send:
        {
            String s = getReplyText();
            if (!StringUtils.isEmpty(s) && 1 <= s.length())
            {
                if (300 < s.length())
                {
                    showToastRes(R.string.over_max_length_tip);
                    break;
                }
                if (LoginChecker.checkLoginAndPrompt(getActivity()))
                {
                    if (MainApp.userData.getNotChange() == 0)
                    {
                        DialogFactory.showConfirmDialog(getActivity(), getStringRes(R.string.post_editor_nick_name_tip), getStringRes(R.string.editor),
                                getStringRes(R.string.cancel), this);
                        break;
                    }
                    Object aobj1[] = new Object[1];
                    aobj1[0] = Integer.valueOf(258);
                    sendRequest(aobj1);
                }
                break;
            }
            showToastRes(R.string.empty_content_tip);
            break;
        }

        case R.id.list_avatar:
        {
            // The row's comment is looked up from the list position of the clicked child view;
            // profiles open only for user ids above 0.
            CommentData commentdata = (CommentData)listView.getItemAtPosition(listView.getPositionForView(view));
            if (commentdata != null)
            {
                int i = commentdata.getUserId();
                if (i > 0)
                {
                    getActivity().startActivity(UserInfoActivity.createOtherUserIntent(getActivity(), String.valueOf(i)));
                }
            }
            break;
        }

        case R.id.reply_btn:
        {
            // Targets the row's comment: the id drives the next send, and the hint names the
            // author being replied to.
            CommentData commentdata1 = (CommentData)listView.getItemAtPosition(listView.getPositionForView(view));
            if (commentdata1 != null)
            {
                selectedCommentId = String.valueOf(commentdata1.getCommentPostId());
                isReplyingToComment = !"0".equals(selectedCommentId);
                replyToAuthor = commentdata1.getAuthor();
                replyLayout.setVisibility(0);
                InputMethodUtils.showSoftInput(getActivity(), replyEditText);
                replyEditText.setHint(getFormattedString(R.string.replay_who, replyToAuthor));
            }
            break;
        }

        case R.id.ibtn_title_left:
            // The keyboard is hidden before leaving so it does not stay open over the previous
            // screen.
            InputMethodUtils.hideSoftInput(getActivity(), getView());
            getActivity().onBackPressed();
            break;

        case R.id.input_click_view:
            replyLayout.setVisibility(0);
            InputMethodUtils.showSoftInput(getActivity(), replyEditText);
            break;

        case R.id.btn_title_collect:
            if (LoginChecker.checkLoginAndPrompt(getActivity()))
            {
                showProgress(getStringRes(R.string.submiting));
                Object aobj3[] = new Object[1];
                aobj3[0] = Integer.valueOf(260);
                sendRequest(aobj3);
            }
            break;

        // praiseButton is the font button here. Its selected state mirrors the menu, and
        // resetButtons clears it when the menu is dismissed elsewhere.
        case R.id.btn_title_font:
            if (settingsManager.isShowing())
            {
                settingsManager.dismiss();
                praiseButton.setSelected(false);
                break;
            }
            settingsManager.show(subjectLayout);
            praiseButton.setSelected(true);
            break;

        case R.id.btn_title_share:
            // The bottom bar height is passed to the share screen. The button stays selected until
            // onResume clears it.
            startActivity(ShareActivity.buildShareIntentWithOffset(getActivity(), postTitle, postContent, threadUrl,
                    firstImageUrl, subjectLayout.getHeight()));
            shareButton.setSelected(true);
            break;

        default:
            break;
        }
    }

    /**
     * Each argument is optional; a missing key leaves its field null.
     */
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Bundle bundle1 = getArguments();
        if (bundle1 != null)
        {
            if (bundle1.containsKey("tid"))
            {
                String s = bundle1.getString("tid");
                postId = s;
            }
            if (bundle1.containsKey("title"))
            {
                String s1 = bundle1.getString("title");
                postTitle = s1;
            }
            if (bundle1.containsKey("content"))
            {
                String s2 = bundle1.getString("content");
                postContent = s2;
            }
            if (bundle1.containsKey("author"))
            {
                String s3 = bundle1.getString("author");
                postAuthor = s3;
            }
            if (bundle1.containsKey("time"))
            {
                String s4 = bundle1.getString("time");
                postTime = s4;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        boolean flag = false;
        // attachToRoot is false because the fragment manager adds the view itself.
        return layoutinflater.inflate(R.layout.post_detail, viewgroup, flag);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        if (view != null)
        {
            CommentData commentdata = (CommentData)listView.getItemAtPosition(listView.getPositionForView(view));
            if (commentdata != null)
            {
                String s = String.valueOf(commentdata.getCommentPostId());
                selectedCommentId = s;
            }
        }
    }

    /**
     * Page start and end are reported under the same name so analytics can pair them.
     */
    @Override
    public final void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("PostDetailFragment");
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        shareButton.setSelected(false);
        MobclickAgent.onPageStart("PostDetailFragment");
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Any touch on the list returns the box to top-level mode, hides it and closes the keyboard.
     * Returning false lets the list still scroll and deliver item clicks, and onItemClick can set
     * a comment id after this reset.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        selectedCommentId = "0";
        replyToAuthor = null;
        EditTextSubject edittextsubject = replyEditText;
        String s = getStringRes(R.string.reply_hint);
        edittextsubject.setHint(s);
        replyLayout.setVisibility(8);
        InputMethodUtils.hideSoftInput(getActivity(), view.getWindowToken());
        return false;
    }

    /**
     * Finds the views, wires listeners and builds the header with the argument previews so the
     * post shows before the detail response. The header is added before onActivityCreated sets the
     * adapter, which older ListView versions require.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        backButton = (ImageButton)view.findViewById(R.id.ibtn_title_left);
        listView = (XListView)view.findViewById(R.id.detail_list);
        collectButton = (ImageButton)view.findViewById(R.id.btn_title_collect);
        praiseButton = (ImageButton)view.findViewById(R.id.btn_title_font);
        shareButton = (ImageButton)view.findViewById(R.id.btn_title_share);
        replyLayout = (RelativeLayout)view.findViewById(R.id.input_view);
        replyEditText = (EditTextSubject)view.findViewById(R.id.input_text);
        sendButton = (ButtonSubject)view.findViewById(R.id.btn_send);
        subjectLayout = (RelativeLayoutSubject)view.findViewById(R.id.bottom_view);
        noPicImage = (ImageView)view.findViewById(R.id.edt_left_icon);
        view.findViewById(R.id.input_click_view).setOnClickListener(this);
        collectButton.setOnClickListener(this);
        praiseButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        replyEditText.addTextChangedListener(this);
        listView.setLoadMoreEnabled(true);
        listView.setPullRefreshEnabled(false);
        listView.setRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        LayoutInflater layoutinflater = getLayoutInflater(null);
        headerView = layoutinflater.inflate(R.layout.bbs_list_header, null, false);
        titleText = (TextView)headerView.findViewById(R.id.subject);
        authorText = (TextView)headerView.findViewById(R.id.user_name);
        timeText = (TextView)headerView.findViewById(R.id.detail_time);
        avatarIcon = (UserIcon)headerView.findViewById(R.id.avatar);
        contentText = (TextView)headerView.findViewById(R.id.content_txt);
        viewCountText = (TextView)headerView.findViewById(R.id.read_txt);
        replyCountText = (TextView)headerView.findViewById(R.id.reply_txt);
        onlyAuthorCheckBox = (CheckBox)headerView.findViewById(R.id.btn_postman);
        attachmentLayout = (LinearLayout)headerView.findViewById(R.id.img_group);
        picture1View = (BaseItemPicView)headerView.findViewById(R.id.img_one);
        picture2View = (BaseItemPicView)headerView.findViewById(R.id.img_two);
        picture3View = (BaseItemPicView)headerView.findViewById(R.id.img_three);
        placeholderImage = (ImageView)headerView.findViewById(R.id.post_detail_banner);
        onlyAuthorCheckBox.setOnCheckedChangeListener(this);
        avatarIcon.setOnClickListener(this);
        picture1View.setOnClickListener(this);
        picture2View.setOnClickListener(this);
        picture3View.setOnClickListener(this);
        XListView xlistview = listView;
        View view2 = headerView;
        xlistview.addHeaderView(view2);
        titleText.setText(postTitle);
        contentText.setText(postContent);
        authorText.setText(postAuthor);
        TextView textview6 = timeText;
        String s;
        if (!StringUtils.isEmpty(postTime))
            s = TimeUtils.formatRelativeTime(getActivity(), Long.parseLong(postTime));
        else
            s = "";
        textview6.setText(s);
        // Applied after the header text views are found, since it sets their sizes.
        applyTextSize();
        BaseItemPicView baseitempicview3 = picture1View;
        getActivity();
        // Sizes the three picture slots and the banner image before any attachment loads.
        PicLayoutUtils.setItemPicSizeLinearDefault(baseitempicview3);
        BaseItemPicView baseitempicview4 = picture2View;
        getActivity();
        PicLayoutUtils.setItemPicSizeLinearDefault(baseitempicview4);
        BaseItemPicView baseitempicview5 = picture3View;
        getActivity();
        PicLayoutUtils.setItemPicSizeLinearDefault(baseitempicview5);
        ImageView imageview1 = placeholderImage;
        PicLayoutUtils.applyImageRatio(getActivity(), imageview1);
    }

    /**
     * Clears the font button's selected state when the settings menu is dismissed.
     */
    @Override
    public final void resetButtons()
    {
        praiseButton.setSelected(false);
    }

    /**
     * Passes isCollected to the reply toggle when one is registered, and broadcasts the current
     * favoriteStatus under the key "status". It always returns false.
     */
    @Override
    public final boolean isActive()
    {
        if (PushToggles.replyToggle != null)
        {
            SwitchListener switchlistener = PushToggles.replyToggle;
            String s = favoriteStatus;
            switchlistener.onToggle(isCollected);
        }
        Intent intent = new Intent("com.daldania.community.ACTION_ITEM_COLLECT_NOTIFY");
        intent.putExtra("status", favoriteStatus);
        getActivity().sendBroadcast(intent);
        return false;
    }
}
