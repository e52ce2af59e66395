/*
 * Turns a list of exam questions whose text and options arrive as HTML into display-ready data,
 * changing each question object in place. dealData runs a fixed pipeline per question. It parses
 * the stem and each option into MediaBase items, prefixes score and number to the first text item,
 * and gives judge questions two fixed options. It then seeds the user-answer JSON arrays, derives
 * the answered status and attaches the answer callback. After the loop it gathers every question's
 * image and video items, from stem and options alike, into separate lists.
 */
package com.pelnevo.mlearning.app.exam.XmlParser;

import android.content.Context;

import com.example.libray.Config;
import com.example.libray.Utils.Utils;
import com.pelnevo.mlearning.app.R;
import com.pelnevo.mlearning.app.bean.exambean.ExamPaper;
import com.pelnevo.mlearning.app.bean.exambean.ExamType;
import com.pelnevo.mlearning.app.bean.exambean.MediaBase;
import com.pelnevo.mlearning.app.bean.exambean.MediaType;
import com.pelnevo.mlearning.app.bean.exambean.QStatus;
import com.pelnevo.mlearning.app.bean.exambean.QuestionAnswer;
import com.pelnevo.mlearning.app.bean.exambean.QuestionStatus;
import com.pelnevo.mlearning.app.exam.ExamPaperUtilBase;
import com.pelnevo.mlearning.app.exam.view.answer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class ExamPaperUtils<T extends ExamPaper> {
    private List<T> QuestionList;
    private Context context;
    private boolean dealAnswer = true;// 是否需要处理答题数据，如果有答题数据某些类型需要处理，则此类型的数据需要把此项设置为false;
    /**
     * Attached to every question by dealData when non-null, so setAnswer must be called before
     * dealData to take effect.
     */
    private answer answer;


    public ExamPaperUtils(List<T> questionList, Context context) {
        QuestionList = questionList;
        this.context = context;
    }

    public boolean isDealAnswer() {
        return dealAnswer;
    }

    public void setDealAnswer(boolean dealAnswer) {
        this.dealAnswer = dealAnswer;
    }

    public com.pelnevo.mlearning.app.exam.view.answer getAnswer() {
        return answer;
    }

    public void setAnswer(com.pelnevo.mlearning.app.exam.view.answer answer) {
        this.answer = answer;
    }

    //开始处理
    public void dealData() throws Exception {
        // A null or empty list leaves everything untouched, including the media lists.
        if (QuestionList == null || QuestionList.isEmpty())
            return;
        // Step order matters: numbering needs the parsed stem, judge options must exist before
        // options are parsed, and status reads the answer arrays seeded just before it. Run
        // dealData once per list, because each call appends parsed items again instead of
        // replacing them.
        for (int i = 0; i < QuestionList.size(); i++) {
            T question = (T) QuestionList.get(i);
            //处理文本和媒体数据
            dealQuestionContent(question);
            //处理问题描述 添加题号
            setQuestionContent(question, i);
            //判断题自动添加
            dealJudge(question);
            //处理答案数据
            dealQusetionAnswer(question.getQuestionAnswer());
            //处理已回答数据
            dealUserAnser(question);
            //处理题目状态
            dealQuestiuonStatus(question);
            //添加答题回调
            dealAnswerCallBack(question);
        }

        // Runs after the loop so that stem and option items are fully parsed before images and
        // videos are collected.
        setMediaTypeData();
    }

    /**
     * 设置题干
     *
     * @param question
     * @param i
     */
    private void setQuestionContent(T question, int i) {
        List<MediaBase> contentlist = question.getContentList();
        if (contentlist == null || contentlist.isEmpty())
            return;
        // If the stem starts with text, the number is merged into it; otherwise a new text item
        // holding only the prefix is inserted at index 0, ahead of the leading image or video.
        if (contentlist.get(0).getType().equals(MediaType.TEXT)) {
            contentlist.get(0).setContent(getContent(question, contentlist.get(0).getContent().toString(), contentlist.get(0), i));
        } else {
            MediaBase mediaBase = new MediaBase();
            mediaBase.setType(MediaType.TEXT);
            mediaBase.setContent(getContent(question, "", mediaBase, i));
            contentlist.add(0, mediaBase);
        }
    }


    /**
     * 设置题干内容  content 题干内容  题号自动添加  mediaBase 题目list数据
     *
     * @param question
     * @param content
     * @param mediaBase
     * @param position
     * @return
     */
    private CharSequence getContent(T question, String content, MediaBase mediaBase, int position) {
        // Converts the zero-based loop index to a 1-based question number.
        position = position + 1;
        String score = "";
        if (question.getScore() != 0) {

            // Example: score 5 and index 2 build "(5" + the score string resource + ")3、" followed
            // by the content; a score of 0 omits the bracket entirely.
            score = "(" + question.getScore() + context.getString(R.string.score) + ")";
        }
        // Stores the plain string first, because the styled result below is built from it; the
        // caller then overwrites it with the returned CharSequence.
        mediaBase.setContent(score + position + "、" + content);

        // Passes the full text, the score prefix and appColorPrimary to Utils.getStringWithColor
        // and returns what it builds.
        return Utils.getStringWithColor(mediaBase.getContent().toString(), score, context.getResources().getColor(R.color.appColorPrimary));
    }

    /**
     * 设置答题回调
     */
    private void dealAnswerCallBack(T question) {
        if (answer != null)
            question.setAnswerCallBack(answer);
    }

    /**
     * 处理用户回答对象，有些题作答时已保存某些字段用jsonArray存储，需要初始化后取出答案
     *
     * @param question
     */
    private void dealUserAnser(T question) {
        if (question == null)
            return;
        // Null or empty arrays are replaced with fresh ones, so later steps can call put and
        // length without null checks.
        if (question.getLocalUserAnswer() == null || question.getLocalUserAnswer().length() <= 0) {
            question.setLocalUserAnswer(new JSONArray());
        }
        if (question.getYourAnswer() == null || question.getYourAnswer().length() <= 0) {
            question.setYourAnswer(new JSONArray());
        }
        // When dealAnswer is false, the saved answer is not copied and the question counts as
        // unanswered unless its local array already held entries.
        if (dealAnswer)
            setUserAnswer(question);
    }

    /**
     * 设置用户已答数据
     *
     * @param question
     */
    private void setUserAnswer(T question) {
        if (question.getUserAnswer() == null || question.getUserAnswer().isEmpty())
            return;
        // Appends the stored answer string as one entry; this does not clear what the local array
        // already contains.
        if (question.getUserAnswer() instanceof String)
            question.getLocalUserAnswer().put(question.getUserAnswer());
    }

    /**
     * 处理判断题，自动添加正确错误选项
     *
     * @param question
     */
    private void dealJudge(T question) {
        // Any options the server sent for a judge question are discarded and replaced by these
        // two.
        if (question.getqType() == ExamType.JUDGE.getType()) {
            List<QuestionAnswer> list = new ArrayList<>();
            QuestionAnswer answerA = new QuestionAnswer();
            answerA.setAnswerContent("正确");
            // The "正确" (correct) option carries id 1 and order 1, and "错误" (wrong) carries id 0
            // and order 2.
            answerA.setOptionId(1);
            answerA.setOrder(1);
            answerA.setAnswerType(ExamType.JUDGE.getType());
            list.add(answerA);

            QuestionAnswer answerB = new QuestionAnswer();
            answerB.setAnswerContent("错误");
            answerB.setOptionId(0);
            answerB.setOrder(2);
            answerB.setAnswerType(ExamType.JUDGE.getType());
            list.add(answerB);

            question.setQuestionAnswer(list);
        }
    }

    /**
     * 抽取题目状态信息
     */
    public void dealQuestiuonStatus(T question) {
        QuestionStatus status = question.getStatus();
        if (status == null)
            status = new QuestionStatus();
        // An existing status object is reused and updated in place; a new one is created only when
        // none is set.
        status.setQuestionOrder(question.getQuestionOrder());
        status.setStatus(getQuestionStatus(question));
        // The type shown in the status comes from ExamPaperUtilBase for the question's qType.
        status.setType(new ExamPaperUtilBase<>(question).getType(0, ExamType.getType(question.getqType())));
        question.setStatus(status);
    }

    private QStatus getQuestionStatus(T question) {
        // A question counts as answered exactly when its local answer array has at least one
        // entry.
        if (question.getLocalUserAnswer() != null && question.getLocalUserAnswer().length() > 0)
            return QStatus.ANSWERD;
        else
            return QStatus.NOT_ANSWER;
    }

    private void setMediaTypeData() {
        for (T mentList : QuestionList) {
            mentList.setImageList(getImageList(mentList));
            mentList.setVideoList(getVideoList(mentList));
        }
    }

    private List<MediaBase> getVideoList(T question) {
        List<MediaBase> list = getMediaTypeList(question, MediaType.VIDEO);
        return list;
    }

    private List<MediaBase> getMediaTypeList(T question, MediaType type) {
        List<MediaBase> list = new ArrayList<>();
        // Stem items come first, then each option's items in option order, so the index order of
        // images and videos follows the question.
        getMediaByType(question.getContentList(), list, type);
        getQuestionMediaByType(question.getQuestionAnswer(), list, type);
        return list;
    }

    /**
     * 按类型获取媒体数据
     *
     * @param reslist
     * @param list
     */
    private void getMediaByType(List<MediaBase> reslist, List<MediaBase> list, MediaType type) {
        if (reslist == null || reslist.isEmpty())
            return;
        for (MediaBase mediaBase : reslist) {
            // Null items are skipped, but each non-null item must have a type or equals is called
            // on null.
            if (mediaBase != null && mediaBase.getType().equals(type))
                list.add(mediaBase);
        }
    }

    private void getQuestionMediaByType(List<QuestionAnswer> reslists, List<MediaBase> list, MediaType type) {
        if (reslists == null || reslists.isEmpty())
            return;
        for (QuestionAnswer mediaBase : reslists) {
            // Options with a null answerList are simply skipped by getMediaByType.
            if (mediaBase != null)
                getMediaByType(mediaBase.getAnswerList(), list, type);
        }
    }

    /**
     * 获取图片ImageList
     *
     * @param question
     * @return
     */
    private List<MediaBase> getImageList(T question) {
        List<MediaBase> list = getMediaTypeList(question, MediaType.IMAGE);
        return list;
    }

    /**
     * 把HTML数据转换成处理过的数据  question答案对象
     */
    private void dealQusetionAnswer(List<QuestionAnswer> questionAnswer) {
        if (questionAnswer == null || questionAnswer.isEmpty())
            return;
        for (QuestionAnswer question : questionAnswer) {
            dealAnswerItem(question);
        }
    }

    private void dealAnswerItem(QuestionAnswer question) {
        // A missing list is created so that parsing can append to it.
        if (question.getAnswerList() == null)
            question.setAnswerList(new ArrayList<MediaBase>());
        getMediaBaseByString(question.getAnswerContent(), question.getAnswerList());
    }

    /**
     * 把HTML数据转换成处理过的数据
     */
    protected void dealQuestionContent(T question) {
        if (question.getContentList() == null)
            question.setContentList(new ArrayList<MediaBase>());
        getMediaBaseByString(question.getQuestionContent(), question.getContentList());
    }

    private void getMediaBaseByString(String questionContent, List<MediaBase> contentList) {
        try {
            // Jsoup builds a full html/head/body tree even from plain text such as "正确".
            Document doc = Jsoup.parse(questionContent);// 转换成Document  根节点
            Elements elements = doc.getElementsByTag("p");//得到所有的p标签 一个Element是一个P标签
            // Jsoup always creates a body element, so this fallback yields exactly one element
            // when no paragraph exists.
            if (elements.size() <= 0)
                elements = doc.getElementsByTag("body");

            for (Element element : elements) {
                // element.text() joins all descendant text, so each paragraph becomes a single
                // text item, followed by the media found inside it.
                String text = element.text();

                MediaBase mediaBase = new MediaBase();
                mediaBase.setContent(text);
                mediaBase.setType(MediaType.TEXT);
                contentList.add(mediaBase);
                getNodeData(contentList, element.childNodes());
            }
        } catch (Exception e) {
            // A parse failure is printed and swallowed, keeping whatever items were already
            // appended for this content.
            e.printStackTrace();
        }
    }

    /**
     * 递归循环得到所有的内容数据  p标签下可能包含lable标签等 所以需要找到所有子节点里的图片和视频地址
     *
     * @param contentList
     * @param page
     */
    private void getNodeData(List<MediaBase> contentList, List<Node> page) {
        if (page != null) {
            for (Node node : page) {
                // Depth-first: a node's descendants are searched before the node itself, so nested
                // media keep document order.
                getNodeData(contentList, node.childNodes());
                getByMediaType(node, MediaType.VIDEO, contentList);
                getByMediaType(node, MediaType.IMAGE, contentList);
            }
        }
    }

    private void getText(Node node, MediaType mediaType, List<MediaBase> contentList) {
        if (node.hasAttr(mediaType.getName())) {
            String text = node.attr(mediaType.getName());

            MediaBase mediaBase = new MediaBase();
            mediaBase.setContent(text);
            mediaBase.setType(mediaType);
            contentList.add(mediaBase);
        }
    }


    private void getByMediaType(Node node, MediaType image, List<MediaBase> contentList) {
        // Matches on the node's tag name equal to the MediaType's name, e.g. an element whose name
        // equals MediaType.IMAGE's name.
        if (node.nodeName().equals(image.getName()))
            getDataByTag(node, image, contentList);
    }


    /**
     * 把标签下的数据增加到显示列表数据里
     *
     * @param node
     * @param mediaType
     * @param contentList
     */
    private void getDataByTag(Node node, MediaType mediaType, List<MediaBase> contentList) {
        String url = "";
        // A src containing "server/static/" gets a host prefix from MyConfig; any other src is
        // appended to Config.photoUrl. An empty src still produces an item holding only the
        // prefix.
        if (node.attr("src").contains("server/static/")) {
            url = com.pelnevo.ccfa.MyConfig.host("http://learning-server.example") + node.attr("src");
        } else {
            url = Config.photoUrl + node.attr("src");
        }

        MediaBase mediaBase = new MediaBase();
        mediaBase.setType(mediaType);
        mediaBase.setUrl(url);
        contentList.add(mediaBase);
    }


}
