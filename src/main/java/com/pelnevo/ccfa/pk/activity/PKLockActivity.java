/*
 * Runs the spectator screen for a live PK match: the match info fragment at the top and an XMPP
 * group chat below it. A background thread opens the shared XmppConnection, logs in and joins the
 * room named by the intent's PkId, and incoming packets arrive through packetListener. Messages
 * are JSON whose "type" decides the route: question changes and paper submissions go to
 * FragmentPKLock1, while chat lines reach the main-thread handler and are appended to msgList and
 * the list view. Sending wraps the typed text in the same JSON shape. onDestroy leaves the room
 * and closes the shared connection.
 */
package com.pelnevo.ccfa.pk.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.common.base.TemplateActivity;
import com.pelnevo.ccfa.common.component.ExpandListView;
import com.pelnevo.ccfa.pk.adapter.PKIMAdapter;
import com.pelnevo.ccfa.pk.fragment.FragmentPKLock1;
import com.pelnevo.ccfa.util.XmppConnection;
import com.pelnevo.mlearning.app.util.ui.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观战界面
 */
public class PKLockActivity extends TemplateActivity {
      @BindView(R.id.chatlistview)
      ExpandListView chatlistview;
      @BindView(R.id.edt_content)
      EditText edtContent;
      @BindView(R.id.btn_send)
      Button btnSend;
      @BindView(R.id.scrollview)
      ScrollView scrollview;
      /**
       * Found by id in initCenter; messageJson relies on it being set before packets arrive.
       */
      private FragmentPKLock1 fragmentPKLock;
      private PKIMAdapter pkimAdapter;
      /**
       * Assigned on the connect thread once joinMultiUserChat returns; until then it is null,
       * which the send button checks.
       */
      private MultiUserChat muc;
      private String textContent="";
      /**
       * Shared with pkimAdapter and only appended inside handler, on the main thread.
       */
      List<Message> msgList = new ArrayList<>();
      /**
       * These are static, so the latest opened spectator screen overwrites them for every reader.
       */
      public static String lockPkId;
      public static String lockpkKey;
      ConnectionListener connectionListener = new ConnectionListener() {

          @Override
          public void connectionClosed() {
              Log.e("ConnectionListener", "连接已经关闭");
          }

          @Override
          public void connectionClosedOnError(Exception e) {
              Log.e("ConnectionListener", "连接因为异常关闭");
          }

          @Override
          public void reconnectingIn(int seconds) {
              Log.e("ConnectionListener", "在指定秒数后重新连接");
          }

          @Override
          public void reconnectionSuccessful() {
              Log.e("ConnectionListener", "重新连接成功");
          }

          @Override
          public void reconnectionFailed(Exception e) {
              Log.e("ConnectionListener", "重新连接失败");
          }
      };
      /**
       * Called on the XMPP connection's thread, so it must not touch views; the cast assumes every
       * packet from the room is a Message.
       */
      PacketListener packetListener = new PacketListener() {

          @Override
          public void processPacket(Packet packet) {
              Message ms = (Message) packet; //这里接受返回的message对象
              Log.e("观战聊天室的记录：", ms.getBody() + "");
              messageJson(ms);
          }
      };
    /**
     * Runs on the main thread. what == 1 carries a chat Message, which is appended and shown; all
     * exceptions here are ignored.
     */
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                try {
                    Message pp= (Message) msg.obj;
                    msgList.add(pp);
                    pkimAdapter.setData(msgList);
                    pkimAdapter.notifyDataSetChanged();
                    // Views are touched here on the main thread, not on the chat listener's thread.
                    setListViewHeightBasedOnChildren(chatlistview);
                    // Selecting index msgList.size(), one past the last row, moves the list to its
                    // end.
                    chatlistview.setSelection(msgList.size());
                    //让滚动条随着动态的变化
                    chatlistview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    //让ScrollView随着动态的变化
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                } catch (Exception e) {
                }
            }
        }
    };

      /**
       * Must run off the main thread because it does network work. The room name comes from
       * getPkId, which reads the intent directly, so it does not depend on initCenter's later
       * assignment.
       */
      Runnable connect = new Runnable() {

          @Override
          public void run() {
              XmppConnection.getInstance().openConnection(connectionListener);
              XmppConnection.getInstance().login();
              muc = XmppConnection.getInstance().joinMultiUserChat("", getPkId(), "", packetListener);
          }
      };

    @Override
    protected int centerLayoutId() {
        return R.layout.activity_pk_lock;
    }

    @Override
    protected void initCenter(Bundle savedInstanceState) {
          // The connect thread starts before the views and fragment below are set up, so packets
          // may arrive while they are still being configured.
          new Thread(connect).start();
          String title = getIntent().getExtras().getString("title");
          lockPkId = getIntent().getExtras().getString("PkId");
          // Empties msgList in place, so the adapter that initData creates still sees the same
          // list object.
          msgList.removeAll(msgList);
          initToolBar(title);
          fragmentPKLock = (FragmentPKLock1) getSupportFragmentManager().findFragmentById(R.id.fgt_info);
          // Integer.parseInt throws when PkId is missing or not numeric, which stops initCenter.
          fragmentPKLock.setPkId(Integer.parseInt(lockPkId));
          scrollview.fullScroll(ScrollView.FOCUS_UP);
          scrollview.smoothScrollTo(0, 10);

      }

    /**
     * 获取比赛的key
     * @return 返回比赛key
     */
    public String getPkKey() {
          // The "key" extra is expected to be a JSON object with a "key" field; if parsing fails,
          // the raw extra string is returned unchanged.
          lockpkKey = getIntent().getExtras().getString("key");
          try {
              JSONObject keyjson = new JSONObject(lockpkKey);
              lockpkKey = keyjson.getString("key");
          } catch (JSONException e) {
              e.printStackTrace();
          }
          return lockpkKey;
      }

    /**
     *
     * @return 返回比赛ID
     */
    public String getPkId() {
          lockPkId = getIntent().getExtras().getString("PkId");
          return lockPkId;
      }

    /**
     * 聊天室收到的消息Json数据处理
     *
     * @param ms 接受返回的message对象
     */
    private void messageJson(Message ms) {
          try {
              JSONObject jsonObject = new JSONObject(ms.getBody());
              // "type" arrives as a string and is parsed into an int. 1 changes the question, 3 is
              // a chat line and 4 is a paper submission; other types are ignored.
              int type = Integer.valueOf(jsonObject.getString("type"));
              String content = jsonObject.getString("content");
              if (type == 1) {
                  // The content is "questionId,questionType", so "12,3" calls setProblem(12, 3). A
                  // missing second value throws and the message is dropped.
                  String[] problemContent = content.split("\\,");
                  int qid = Integer.valueOf(problemContent[0]);
                  int ptype = Integer.valueOf(problemContent[1]);
                  fragmentPKLock.setProblem(qid, ptype);
              } else if (type == 4) {
                  Log.e("交卷者：", "");
                  // For type 4 the content must be an integer, which is passed to postTestPaper.
                  fragmentPKLock.postTestPaper(Integer.valueOf(content));
              } else if (type == 3) {
                  Log.e("IM_msg", "from:" + ms.getFrom() + "  to:" + ms.getTo() + "  msg:" + ms.getBody() + "  size:" + msgList.size());
                  final Message message = ms;
                  // The thread only posts the message to handler with a 1500 ms delay; the chat
                  // line shows after that delay, on the main thread.
                  new Thread(new Runnable() {
                      @Override
                      public void run() {
                          android.os.Message msg = new android.os.Message();
                          msg.what = 1;
                          msg.obj = message;
                          handler.sendMessageDelayed(msg, 1500);
                      }
                  }).start();
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

    @Override
    protected void initData() {
          // The adapter gets the same msgList instance that handler appends to.
          pkimAdapter = new PKIMAdapter(activity, msgList);
          chatlistview.setAdapter(pkimAdapter);
          setListViewHeightBasedOnChildren(chatlistview);
          chatlistview.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
          chatlistview.setDividerHeight(20);
          if (lockPkId != null && lockPkId != "") {

          }
      }
    @Override
    protected void onDestroy() {
          super.onDestroy();
          try {
              // If the join never finished, muc is null and the exception is caught here, so the
              // connection is still closed below.
              if (muc.isJoined()) {
                  muc.leave();
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
          // Closes the connection for the whole app through the XmppConnection singleton.
          XmppConnection.getInstance().closeConnection();
      }

    @Override
    protected void initAction() {
          edtContent.addTextChangedListener(new TextWatcher() {

              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                  int counts=s.length();
                  // Only warns once the text reaches 2000 characters; the limit itself is checked
                  // when sending.
                  if(counts>=2000){
                      Toast.makeText(activity,getResources().getString(R.string.textMaxLength2000),Toast.LENGTH_SHORT).show();
                  }
              }

              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

              }

              @Override
              public void afterTextChanged(Editable s) {
              }
          });
          btnSend.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v) {
                  textContent = edtContent.getText()+"";
                  // Accepts 1 to 2000 characters. Empty or longer text only shows a toast and is
                  // not sent.
                  if(TextUtils.isEmpty(textContent)||textContent.length()>2000){
                      Toast.makeText(PKLockActivity.this,getResources().getString(R.string.content_can_not),Toast.LENGTH_SHORT).show();

                  }else{
                  try {
                      if (muc != null && muc.isJoined()) {
                          // Sent only while the room is joined; failures are printed and the typed
                          // text stays in the box.
                          muc.sendMessage(sendJsonText(textContent));
                          edtContent.setText("");
                          InputMethodManager imm = (InputMethodManager) getSystemService(activity.INPUT_METHOD_SERVICE);
                          imm.hideSoftInputFromWindow(edtContent.getWindowToken(), 0);
                          chatlistview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);//让滚动条跟随动态变化
                          scrollview.fullScroll(ScrollView.FOCUS_DOWN);//让scrollview随着动态变化
                      } else {
                          //当聊天室关闭的时候，弹出提示信息
                          Toast.makeText(activity, getResources().getString(R.string.pk_chat_room_close), Toast.LENGTH_SHORT).show();
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }}

              }
          });
      }

     /**
     * 生成要发送的消息Json
     */
      private String sendJsonText(String msg) {
          JSONObject jo = new JSONObject();
          try {
              // Chat lines use type "3", the same type messageJson treats as chat, along with the
              // sender's stored uid, username and photo_url.
              jo.put("type", "3");
              jo.put("content", msg);
              jo.put("answer", "");
              jo.put("userId", PreferenceUtils.getPrefString(activity, "uid", ""));
              jo.put("userName", PreferenceUtils.getPrefString(activity, "username", ""));
              jo.put("photo", PreferenceUtils.getPrefString(activity, "photo_url", ""));
          } catch (JSONException e) {
          }
          return jo.toString();
      }

    /**
     * 设置listview 高度
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
          // 获取ListView对应的Adapter
          ListAdapter listAdapter = listView.getAdapter();
          if (listAdapter == null) {
              return;
          }

          int totalHeight = 0;
          // Builds every row with no recycled view and measures it unconstrained to add up their
          // natural heights.
          for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
              View listItem = listAdapter.getView(i, null, listView);
              listItem.measure(0, 0); // 计算子项View 的宽高
              totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
          }

          ViewGroup.LayoutParams params = listView.getLayoutParams();
          // Rows plus the gaps between them: three rows of 100 px with the 20 px divider set in
          // initData give 300 + 2 × 20 = 340.
          params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
          // listView.getDividerHeight()获取子项间分隔符占用的高度
          // params.height最后得到整个ListView完整显示需要的高度
          listView.setLayoutParams(params);
          // Scrolls the outer ScrollView to the new list height, so the latest rows come into
          // view.
          scrollview.scrollTo(0, params.height);
      }
}
