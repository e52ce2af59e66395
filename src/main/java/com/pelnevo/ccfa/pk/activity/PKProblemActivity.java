/*
 * Runs the player's side of a question match around a FragmentPKInfo1 found at fgt_info.
 * initCenter reads the "current" extra as JSON for the toolbar title, hands the fragment the pkId,
 * and starts a thread that opens the XMPP connection, logs in and joins a multi-user chat.
 * packetListener then feeds each chat message body to messageJson, which passes the opponent's
 * progress to the fragment. The back key, toolbar navigation and btnShow call the fragment's
 * postProblem, btnApply submits and advances, and a finishAction broadcast closes the screen.
 */
package com.pelnevo.ccfa.pk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.pk.bean.PKUserBean;
import com.pelnevo.ccfa.pk.event.PKProblemEvent;
import com.pelnevo.ccfa.pk.fragment.FragmentPKInfo1;
import com.pelnevo.ccfa.util.XmppConnection;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

import java.lang.reflect.Type;

public class PKProblemActivity extends TemplateActivity {
    /**
     * Static copies of intent extras, each rewritten from the current intent by its getter below.
     */
    public static String pkId;
    public static String partner;
    public static String question;
    public static String current;


    @BindView(R.id.btn_show)
    Button btnShow;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.scrollview)
    ScrollView mScrollView;
    private Context context = this;
    private MultiUserChat muc;
    private FragmentPKInfo1 fragmentPKInfo;
    private MyReceiver myReceiver;
    public static String finishAction = "com.pelnevo.chinabank.pkfinish";

    /**
     * Does network work, so it runs on its own thread. Any failure is only printed, and muc then
     * stays null, which onDestroy checks.
     */
    Runnable connect = new Runnable() {
        @Override
        public void run() {
            try {
                XmppConnection.getInstance().openConnection(connectionListener);
                XmppConnection.getInstance().login();
                muc = XmppConnection.getInstance().joinMultiUserChat("", getPkId(), "", packetListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only logs connection state changes.
     */
    ConnectionListener connectionListener = new ConnectionListener() {
        public void connectionClosed() {
            Log.e("ConnectionListener", "连接已经关闭");
        }

        public void connectionClosedOnError(Exception e) {
            Log.e("ConnectionListener", "连接因为异常关闭");
        }

        public void reconnectingIn(int i) {
            Log.e("ConnectionListener", "在指定秒数后重新连接");
        }

        public void reconnectionSuccessful() {
            Log.e("ConnectionListener", "重新连接成功");
        }

        public void reconnectionFailed(Exception e) {
            Log.e("ConnectionListener", "重新连接失败");
        }
    };

    PacketListener packetListener = new PacketListener() {
        @Override
        public void processPacket(Packet packet) {
            // Casts each packet to a Smack chat Message and hands its body on to messageJson.
            Message message = (Message) packet;
            Log.e("答题聊天室的记录：", "" + message.getBody());
            messageJson(message);
        }
    };

    /**
     * The body is JSON with an int "type" and a string "content". Type 1 carries two
     * comma-separated ints, so {"type":1,"content":"12,3"} calls opponentData(12, 3). Type 2
     * carries one int for opponentSubmit, and other types are ignored. Bad JSON, missing keys or
     * non-numeric parts are printed and dropped.
     */
    private void messageJson(Message message) {
        try {
            JSONObject jsonObject = new JSONObject(message.getBody());
            int type = jsonObject.getInt("type");
            String content = jsonObject.getString("content");
            if (type == 1) {
                String[] questionContent = content.split("\\,");
                fragmentPKInfo.opponentData(Integer.valueOf(questionContent[0]), Integer.valueOf(questionContent[1]));
            } else if (type == 2) {
                fragmentPKInfo.opponentSubmit(Integer.valueOf(content));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int Keycode, KeyEvent event) {
        // Back hands in through postProblem and skips super.onKeyDown, so the default back
        // handling for this press is not started.
        if (Keycode == KeyEvent.KEYCODE_BACK) {
            fragmentPKInfo.postProblem();
            return false;
        } else {
            return super.onKeyDown(Keycode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room only if it was joined; muc is null when the connect thread failed or has
        // not finished.
        if (muc != null && muc.isJoined()) {
            muc.leave();
        }
        unRegisterReceiver();
        XmppConnection.getInstance().closeConnection();
    }


    @Override
    protected int centerLayoutId() {
        return R.layout.activity_pk_pk;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
        // Any exception in this block, such as unparsable "current" JSON or a non-numeric pkId, is
        // swallowed and leaves the remaining steps of the block undone.
        try {
            Intent intent = getIntent();
            String current = intent.getStringExtra("current");
            Type type = new TypeToken<PKUserBean>() {
            }.getType();
            PKUserBean pkUserBeenlist = new Gson().fromJson(current, type);
            initToolBar(pkUserBeenlist.getPkName());
            fragmentPKInfo = (FragmentPKInfo1) getSupportFragmentManager().findFragmentById(R.id.fgt_info);
            // The fragment gets the match id from the pkId extra.
            fragmentPKInfo.setPkId(Integer.parseInt(getPkId()));
            new Thread(connect).start();
            mScrollView.fullScroll(ScrollView.FOCUS_UP);
            mScrollView.smoothScrollTo(0, 10);
        } catch (Exception e) {

        }
        // Outside the try, so the finish receiver is registered even when the setup above failed.
        // unRegisterReceiver in onDestroy undoes it.
        setReceiver();
    }


    public String getQuestion() {
        question = getIntent().getStringExtra("questionList");
        return question;
    }

    public String getPkId() {
        pkId = getIntent().getStringExtra("pkId");
        return pkId;
    }

    public String getCurrent() {
        current = getIntent().getStringExtra("current");
        return current;
    }

    public String getPartner() {
        partner = getIntent().getStringExtra("partner");
        return partner;
    }

    @Override
    protected void initData() {

    }

    /**
     * Gates btnShow: when false, a tap only shows a toast instead of posting.
     */
    private boolean btnShowIsPost = true;

    /**
     * False disables posting from btnShow; true enables it again after a failed hand-in.
     */
    public void setBtnClickable(boolean isPost) {
        btnShowIsPost = isPost;
    }

    @Override
    protected void initAction() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation closes the screen only after the fragment reports it has posted;
                // otherwise it posts first.
                if (fragmentPKInfo.isPost) {
                    finish();
                } else {
                    fragmentPKInfo.postProblem();
                }

            }
        });
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btnShowIsPost) {
                    fragmentPKInfo.postProblem();
                }else{
                    Toast.makeText(activity, getResources().getString(R.string.pkBtnIsPost), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The answer is submitted before moving on to the next question.
                fragmentPKInfo.submitProblem();
                fragmentPKInfo.nextProblem();
            }
        });

        fragmentPKInfo.setOnDataEventLitener(new FragmentPKInfo1.OnDataEventLitener() {
            @Override
            public void onDataEvent(PKProblemEvent pkProblemEvent) {
                // Hides btnApply once the fragment reports no next question; nothing in this class
                // shows it again.
                if (pkProblemEvent != null && !pkProblemEvent.isHasNext()) {
                    btnApply.setVisibility(View.GONE);
                }
            }
        });
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(finishAction)) {
                finish();
            }
        }
    }

    private void setReceiver() {
        // The null check keeps repeated calls from registering a second receiver;
        // unRegisterReceiver resets the field to null.
        if (myReceiver == null) {
            myReceiver = new MyReceiver();
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction(finishAction);
            context.registerReceiver(myReceiver, filter1);
        }
    }

    public void unRegisterReceiver() {
        if (myReceiver != null) {
            context.unregisterReceiver(myReceiver);
            myReceiver = null;
        }
    }
}
