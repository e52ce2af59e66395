/*
 * Turns each question's HTML into a list of text, video and image items and labels it with its
 * question type. dealData walks the list in order. For each question it first parses the HTML into
 * items appended to the question's content list. It then puts a type label in front of the first
 * text item, or inserts a new label item at the front. After all questions are done, it copies
 * each question's video and image items into separate lists on the same bean. The beans passed to
 * the constructor are changed in place.
 */
package com.pelnevo.ccfa.pk.util;

import android.content.Context;

import com.example.libray.Config;
import com.pelnevo.ccfa.R;
import com.pelnevo.ccfa.pk.bean.PKQuestionBean;
import com.pelnevo.mlearning.app.bean.exambean.MediaBase;
import com.pelnevo.mlearning.app.bean.exambean.MediaType;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

/**
 * Description:题目展示方法类
 */
public class PkInfoUtils<T extends PKQuestionBean> {
    private List<T> mQuestionList;
    private Context mContext;
    public PkInfoUtils(List<T> list, Context context){
        this.mQuestionList = list;
        this.mContext = context;
    }
    public void dealData(){
        // On a null or empty list nothing is parsed and no image or video lists are set.
        if(mQuestionList==null||mQuestionList.isEmpty())return;

        for(int i=0;i<mQuestionList.size();i++){
            T questionListBean = mQuestionList.get(i);
            // Parsing has to come first so the label step sees the parsed items as the head of the
            // content list.
            dealQuestionContent(questionListBean);
            setQuestionContent(questionListBean,i);
        }
        // Runs after labelling; the inserted label item has type TEXT, so it never lands in the
        // image or video lists.
        setMediaTypeData();
    }
    private void setMediaTypeData() {
        for(T questionBean : mQuestionList){
            questionBean.setImageList(getImageList(questionBean));
            questionBean.setVideoList(getVideolist(questionBean));
        }
    }

    private List<MediaBase> getVideolist(T questionBean) {
        List<MediaBase> list = getMediaTypeList(questionBean,MediaType.VIDEO);
        return list;
    }
    private List<MediaBase> getImageList(T questionBean) {
        List<MediaBase> list = getMediaTypeList(questionBean,MediaType.IMAGE);
        return list;
    }
    private List<MediaBase> getMediaTypeList(T questionBean, MediaType video) {
        List<MediaBase> list= new ArrayList<>();
        getMediaByType(questionBean.getContentList(),list,video);
        return list;
    }
    private void getMediaByType(List<MediaBase> contentList, List<MediaBase> list, MediaType video) {
        if(contentList==null||contentList.isEmpty())return;

        for(MediaBase mediaBase : contentList){
            // Null entries are skipped, and matching items keep their order from the content list.
            if(mediaBase!=null&&mediaBase.getType().equals(video))list.add(mediaBase);
        }

    }

    private void setQuestionContent(T questionListBean,int position) {
        List<MediaBase> list = questionListBean.getContentList();
        if(list==null||list.isEmpty())return;
        // If the first item is text, the label is joined in front of it, e.g. label + "Which is
        // ...". Otherwise a new text item holding only the label goes in at index 0, moving the
        // first media item to index 1.
        if(list.get(0).getType().equals(MediaType.TEXT)){
            list.get(0).setContent(getContent(questionListBean,list.get(0).getContent().toString(),list.get(0),position));
        }else {
            //将题目类型作为文本插入到内容开头
            MediaBase item = new MediaBase();
            item.setType(MediaType.TEXT);
            item.setContent(getContent(questionListBean,"",item,position));
            list.add(0,item);
        }
    }

    private CharSequence getContent(T questionListBean, String content, MediaBase mediaBase,
                                   int position) {
        String contentType = "";
        // Types 1, 2 and 3 pick a string resource. Any other type leaves the label empty, so the
        // content comes back unchanged.
        switch (questionListBean.getQuestionType()){
            case 1:
                contentType = mContext.getString(R.string.pk_info_sdxt);
                break;
            case 2:
                contentType = mContext.getString(R.string.pk_info_mdxt);
                break;
            case 3:
                contentType = mContext.getString(R.string.pk_info_pdt);
                break;
        }

        return contentType+content;
    }

    private void dealQuestionContent(T questionListBean) {
        // The list is created when absent so parsed items have somewhere to go; an existing list
        // is appended to, not replaced.
        if(questionListBean.getContentList()==null)questionListBean.setContentList(new ArrayList<MediaBase>());
        getMediaBaseByString(questionListBean.getQuestionContent(),questionListBean.getContentList());
    }

    /**
     * 根据HTML文本解析出相应媒体数据
     * @param questionContent
     * @param list 需要返回的媒体数据集合
     */
    private void getMediaBaseByString(String questionContent, List<MediaBase> list) {
        try {
            //将HTML文本存储进Document结构（类似于dom模型）
            Document document = Jsoup.parse(questionContent);
            // When any <p> exists, only paragraph contents are read, so text outside paragraphs is
            // ignored. With no paragraphs, the whole body is read.
            Elements elements = document.getElementsByTag("p");
            if(elements.size() <= 0)elements = document.getElementsByTag("body");
            //遍历Document节点，获取文本内容和多媒体标签（img,video）
            for(Element element : elements){
                getNodeData(list, element.childNodes());
            }
        }catch (Exception e){
            // A parse failure is only printed; items already added before the failure stay in the
            // list.
            e.printStackTrace();
        }
    }
    private void getNodeData(List<MediaBase> list, List<Node> nodes) {
        if(nodes == null)return;
        for(Node node : nodes){
            // Children are handled before the node itself, so nested text appears ahead of its
            // parent's own item. A node adds an item only if it is a non-blank text node or its
            // name matches a media type's name.
            getNodeData(list, node.childNodes());
            getNodeText(node,list);
            getByMediaType(node,MediaType.VIDEO,list);
            getByMediaType(node,MediaType.IMAGE,list);
        }
    }
    private void getNodeText(Node node, List<MediaBase> list) {
        // Text nodes that are blank or hold only escaped characters are dropped.
        if(node.nodeName().equals("#text") && !node.toString().trim().equals("") && !node.toString().replaceAll("&[#a-zA-Z0-9]+;", "").trim().equals("")){
            MediaBase item = new MediaBase();
            item.setType(MediaType.TEXT);
            item.setContent(node.toString());
            list.add(item);
        }
    }
    private void getByMediaType(Node node, MediaType type, List<MediaBase> list) {
        if(node.nodeName().equals(type.getName())){
            //获取对应类型的媒体
            getDataByTag(node,type,list);
        }

    }
    private void getDataByTag(Node node, MediaType type, List<MediaBase> list) {
        String src = "";
        // A src containing "server/static/" gets the fixed host prefix; any other src gets
        // Config.photoUrl as its prefix. The attribute is used as it stands in both cases, so an
        // empty src yields just the prefix.
        if(node.attr("src").contains("server/static/"))src = "http://host.example"+ node.attr("src");
        else src = Config.photoUrl + node.attr("src");
        MediaBase item = new MediaBase();
        item.setType(type);
        item.setUrl(src);
        list.add(item);
    }
}
