/*
 * Shows a paged list of the user's notes, fetched by posting to GetNotesList with the stored uid.
 * The first load and each pull-to-refresh request page 1 with type 2, which replaces the list.
 * Scrolling to the bottom or tapping the footer raises pageIndex and requests type 1, which
 * appends. hotHandler parses each response into NoteModelObject, updates the shared
 * noteModelObjects list and the adapter, and switches the LoadMore footer between loading,
 * no-more-data and empty states; failed or empty appends step pageIndex back. Tapping a note opens
 * NoteDetailActivity with its id.
 */
package com.pelnevo.mlearning.app.note.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.libray.Internet.Json.JsonParser;
import com.example.libray.UI.LoadMore;
import com.pelnevo.mlearning.app.PulltoRefresh;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.internet.InternetHandler;
import com.pelnevo.mlearning.app.internet.InternetUtils;
import com.pelnevo.mlearning.app.note.Model.NoteModel;
import com.pelnevo.mlearning.app.note.Model.NoteModelObject;
import com.pelnevo.mlearning.app.note.adapter.NoteAdapter;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONObject;

public class NoteActivity extends Activity {
    private Context context = this;
    private LoadMore footer;
    private ListView note_list;
    private NoteAdapter mAdapter;
    private PulltoRefresh note_refresh;
    private TextView title;
    private ImageView back;
    /**
     * Page last requested: starts at 1, is raised before each append, and is lowered again when
     * that append fails or comes back empty.
     */
    private int pageIndex = 1;
    /**
     * Read from preferences in onCreate, so it is an empty string when none is stored.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        uid = PreferenceUtils.getPrefString(context, "uid", "");
        // The views must exist before the spinner is set and before the first request, because its
        // response writes into them.
        initView();
        note_refresh.setRefreshing(false);
        // Shows the spinner for the first load; hotHandler turns it off when the response arrives.
        note_refresh.setRefreshing(true);
        pageIndex = 1;
        getData(pageIndex, 2);
    }

    /**
     * Creates the footer on the first call and returns that same instance after that, so every
     * caller updates the one row added to the list.
     */
    public LoadMore getFooterView() {
        if (footer == null) {
            footer = new LoadMore(context);
        }
        return footer;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText(context.getResources().getString(R.string.note_title));
        note_refresh = (PulltoRefresh) findViewById(R.id.note_refresh);
        note_list = (ListView) findViewById(R.id.note_list);
        // Added before any adapter is set, the footer becomes the list's last row; it stays hidden
        // until a load or an empty state needs it.
        note_list.addFooterView(getFooterView());
        getFooterView().setVisibility(View.GONE);
        note_list.setFooterDividersEnabled(false);
        note_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so with 16 notes it is 17, and this fires when
                // position 16 (the footer) is visible once scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getFooterView().setVisibility(View.VISIBLE);
                    getFooterView().setProgressVisibility(View.VISIBLE);
                    getFooterView().setTexts(R.string.load_more);
                    // The page is raised before the request, and hotHandler lowers it again if
                    // that page fails or is empty.
                    ++pageIndex;
                    Log.e("@@@", "pageIndex:" + pageIndex);
                    getData(pageIndex, 1);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        note_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh hides the footer and restarts at page 1 with type 2, so the response
                // replaces the notes instead of adding to them.
                getFooterView().setVisibility(View.GONE);
                pageIndex = 1;
                getData(pageIndex, 2);
            }
        });
        note_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the note count are notes and the next one is the footer; with 5
                // notes, position 5 is the footer.
                if (position < noteModelObjects.size()) {
                    Intent intent = new Intent();
                    intent.setClass(context, NoteDetailActivity.class);
                    intent.putExtra("noteId", noteModelObjects.get(position).getNoteId());
                    context.startActivity(intent);
                } else {
                    // With no notes loaded, a footer tap shows the empty state; otherwise it loads
                    // the next page just as scrolling does.
                    if (noteModelObjects.size() == 0) {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.GONE);
                        getFooterView().setNoData(View.VISIBLE);
                        getFooterView().setTexts("");
                    } else {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.VISIBLE);
                        getFooterView().setTexts(R.string.load_more);
                        ++pageIndex;
                        getData(pageIndex, 1);
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Notes backing the list, filled or replaced by hotHandler and read by the click listener to
     * map a row to its note id.
     */
    private List<NoteModel> noteModelObjects = new ArrayList<>();

    // type 1 appends the next page, type 2 replaces the list
    private void getData(int pageIndex, int type) {
        // Each request gets its own handler, which sets its type on hotHandler before handing over
        // the response, so overlapping requests keep their own types.
        InternetHandler requestHandler = hotHandler.forType(type);
        // Asks for 16 notes per page for this user, with an empty title field.
        FormBody.Builder body = new FormBody.Builder()
                .add("pageSize", "16")
                .add("uid", "" + uid)
                .add("pageIndex", "" + pageIndex)
                .add("title", "");
        InternetUtils.CommonPost("GetNotesList", requestHandler, body);
    }

    /**
     * what 0 is a failed request and what 1 carries the JSON text in obj; getType() tells whether
     * the request was an append (1) or a replace (2).
     */
    private InternetHandler hotHandler = new InternetHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A failed append undoes its increment: if page 3 fails, pageIndex returns to
                    // 2 and the next scroll asks for page 3 again.
                    if (getType() == 1) {
                        pageIndex--;
                    }
                    note_refresh.setRefreshing(false);
                    // The no-data footer appears only when nothing is loaded; notes already shown
                    // are kept.
                    if (noteModelObjects.size() == 0) {
                        getFooterView().setVisibility(View.VISIBLE);
                        getFooterView().setProgressVisibility(View.GONE);
                        getFooterView().setNoData(View.VISIBLE);
                        getFooterView().setTexts("");
                    }
                    break;
                case 1:
                    String object = ((String) msg.obj);
                    NoteModelObject noteModelObject = null;
                    try {
                        noteModelObject = JsonParser.toObject(new JSONObject(object), NoteModelObject.class);
                        if (getType() == 2) {
                            // A replace clears the old notes before taking in the new page.
                            noteModelObjects.removeAll(noteModelObjects);
                            if (noteModelObject.getDataList() == null || noteModelObject.getDataList().isEmpty()) {
                                getFooterView().setVisibility(View.VISIBLE);
                                getFooterView().setProgressVisibility(View.GONE);
                                getFooterView().setNoData(View.VISIBLE);
                                getFooterView().setTexts("");
                            }
                            // A missing data list becomes an empty list, so later size() and
                            // addAll calls on noteModelObjects have a list to work on.
                            noteModelObjects = noteModelObject.getDataList() != null
                                    ? noteModelObject.getDataList() : new ArrayList<NoteModel>();
                        } else {
                            // An empty append page marks the end: the footer shows no-more-data,
                            // or the empty state if nothing was ever loaded, and the increment is
                            // undone.
                            if (noteModelObject.getDataList() == null || noteModelObject.getDataList().isEmpty()) {
                                if (noteModelObjects.size() == 0) {
                                    getFooterView().setVisibility(View.VISIBLE);
                                    getFooterView().setProgressVisibility(View.GONE);
                                    getFooterView().setNoData(View.VISIBLE);
                                    getFooterView().setTexts("");
                                } else {
                                    getFooterView().setProgressVisibility(View.GONE);
                                    getFooterView().setTexts(R.string.no_more_data);
                                }
                                pageIndex--;
                            } else {
                                // A non-empty page is added after the notes already shown, and the
                                // footer returns to its load-more text.
                                noteModelObjects.addAll(noteModelObject.getDataList());
                                getFooterView().setTexts(R.string.load_more);
                            }
                        }
                        // The adapter is built on the first successful response and is given the
                        // list on later ones, since a replace may have swapped in a different list
                        // object.
                        if (mAdapter != null) {
                            mAdapter.updateComment(noteModelObjects);
                        } else {
                            mAdapter = new NoteAdapter(context, noteModelObjects);
                            note_list.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                        note_refresh.setRefreshing(false);
                    } catch (Exception e) {
                        // Any exception during parsing or updating is printed to the log, and the
                        // message is otherwise dropped.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}
