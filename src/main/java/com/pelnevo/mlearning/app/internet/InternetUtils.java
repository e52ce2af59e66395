/*
 * Wraps the app's server calls as static one-call helpers. Each pairs a route or caller URL with a
 * StringToJson callback that turns the response text into a bean or raw value, and hands both,
 * with the BaseHandler, to the inherited post. There are two request styles. Form-encoded calls
 * take an okhttp FormBody.Builder and parse with org.json and JsonParser. Map-based calls
 * serialize a Map into a JSON string with Gson, pass a token and a type along, and parse with
 * Gson. No state is kept between calls, and every request helper builds a fresh anonymous
 * callback.
 */
package com.pelnevo.mlearning.app.internet;

import android.util.Log;

import com.example.libray.Internet.BaseHandler;
import com.example.libray.Internet.Internet;
import com.example.libray.Internet.Json.JsonParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevo.mlearning.app.bean.errorbean.ErrorOfExam;
import com.pelnevo.mlearning.app.bean.exambean.BeforeExamListBean;
import com.pelnevo.mlearning.app.bean.exambean.CourseResultObject;
import com.pelnevo.mlearning.app.bean.exambean.ExamObject;
import com.pelnevo.mlearning.app.bean.exambean.ExamResultObject;
import com.pelnevo.mlearning.app.bean.exambean.Result;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseDetalBean;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseObject;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseResult;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseResultObject;
import com.pelnevo.mlearning.app.bean.exercisebean.ExerciseTypeObject;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveryExamDetail;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyJson;
import com.pelnevo.mlearning.app.bean.surveyBean.SurveyObject;
import com.pelnevo.mlearning.app.course.Bean.CourseCommentObject;
import com.pelnevo.mlearning.app.course.Bean.CourseExamObject;
import com.pelnevo.mlearning.app.course.Bean.CourseObject;
import com.pelnevo.mlearning.app.exam.bean.ExamDetailObject;
import com.pelnevo.mlearning.app.exam.bean.ExamHeartBean;
import com.pelnevo.mlearning.app.exam.bean.MyExamObject;
import com.pelnevo.mlearning.app.home.Bean.SearchObject;
import com.pelnevo.mlearning.app.person.bean.MyQeustionObject;
import com.pelnevo.mlearning.app.person.bean.MyQuestionAnswerObject;
import com.pelnevo.mlearning.app.person.bean.ScoreObject;
import com.pelnevo.mlearning.app.person.bean.SurveryObject;
import com.pelnevo.mlearning.app.person.bean.WrongObject;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求接口的封装
 */
public class InternetUtils extends Internet {

    /**
     * 获取 课程 数据 JSON
     */
    public static void getCourse( String url, BaseHandler handler, FormBody.Builder body) {
        // Posts the form fields to the caller's URL. The callback wraps the reply in a JSONObject
        // and maps it onto CourseObject through JsonParser, so a reply that is not a JSON object
        // fails inside toJson with the declared JSONException.
        post( url, body,new StringToJson() {
            @Override
            public CourseObject toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content), CourseObject.class );
            }
        }, handler);
    }

    /**
     * 获取 登陆 json
     */
    public static void login( String url, BaseHandler handler, FormBody.Builder body) {
        // Unlike most helpers, login keeps the reply as a raw JSONObject rather than a bean, so
        // whoever receives the result reads the fields by key; text that is not a JSON object
        // throws JSONException here.
        post( url, body,new StringToJson() {
            @Override
            public JSONObject toJson(String content) throws JSONException {
                return new JSONObject( content );
            }
        }, handler);
    }

    /**
     * ** 获取 课程分类
     */
    public static void getCourseCategory(String url,BaseHandler handler,FormBody.Builder body){
        // Passes the response text through unchanged, so no parsing and no JSONException can
        // happen in this callback; getCourseDetail, getCourseware and CommonPost reuse this
        // pass-through shape with their own URLs.
        post( url, body,new StringToJson() {
            @Override
            public String toJson(String content) throws JSONException {
                return content;
            }
        }, handler);
    }

    /**
     * ** 获取课程详情
     * */
    public static void getCourseDetail(String url,BaseHandler handler,FormBody.Builder body){
        post( url, body,new StringToJson() {
            @Override
            public String toJson(String content) throws JSONException {
                return content;
            }
        }, handler);
    }

    /**
     * 获取课件
     * */
    public static void getCourseware(String url,BaseHandler handler,FormBody.Builder body){
        // Courseware replies stay as plain text, like the course detail, leaving any decoding to
        // the code that consumes the result.
        post( url, body,new StringToJson() {
            @Override
            public String toJson(String content) throws JSONException {
                return content;
            }
        }, handler);
    }


    /**
     * 获取课程考试
     * */
    public static void getCourseExam(String url,BaseHandler handler,FormBody.Builder body){
        // Reads the course exam reply into CourseExamObject through JsonParser; a non-object reply
        // raises JSONException.
        post( url, body,new StringToJson() {
            @Override
            public CourseExamObject toJson(String content) throws JSONException {

                return JsonParser.toObject( new JSONObject(content),CourseExamObject.class);
            }
        }, handler);
    }

    /**
     * ** 通用Post请求不需要JSON对象
     */
    public static void CommonPost(String url, BaseHandler handler, FormBody.Builder body) {
        // CommonPost is the general form of the pass-through pattern: any URL, any form fields,
        // and the raw text back, for endpoints that have no dedicated bean.
        post(url, body, new StringToJson() {
            @Override
            public String toJson(String content) throws JSONException {
                return content;
            }
        }, handler);
    }

    /**
     * ** 是否能开始考试
     * */
    public static void isCanExam(String url,BaseHandler handler,Map<String,String> map,String token,String type){
        // A null or empty map leaves the message as an empty string instead of serializing it to
        // an empty JSON object. A map {a=1} becomes the text {"a":"1"}, because Gson writes a
        // Map<String,String> as a JSON object with string values.
        String smsg="";

        if(map!=null&&map.size()>0)  smsg=new Gson().toJson(map);

        // This overload uses the string-body form of post, which also takes the token and type.
        // The form-body isCanExam overload further down sends fields instead and parses into a
        // different bean.
        post( url, smsg,new StringToJson() {
            @Override
            public BeforeExamListBean toJson(String content) throws JSONException {
                // The TypeToken resolves to the plain BeforeExamListBean type, and Gson fills its
                // fields by name. Malformed text throws Gson's unchecked JsonSyntaxException
                // rather than the declared JSONException.
                Type jsonType = new TypeToken<BeforeExamListBean>() {}.getType();

                return new Gson().fromJson(content,jsonType);
            }
        }, handler,token,type);
    }


    /**
     * ** 获取课程评论
     * */
    public static void getCourseComment(String url,BaseHandler handler,FormBody.Builder body){
        // Comment listings map onto CourseCommentObject; the same form-body plus JsonParser shape
        // repeats for the personal-center helpers below, which differ only in their bean.
        post( url, body,new StringToJson() {
            @Override
            public CourseCommentObject toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),CourseCommentObject.class);
            }
        }, handler);
    }

    /**
     * 获取我的提问
     *
     * */
    public static void getMyQuestion(String url,BaseHandler handler,FormBody.Builder body){
        post( url, body,new StringToJson() {
            @Override
            public MyQeustionObject toJson(String content) throws JSONException {

                return JsonParser.toObject( new JSONObject(content),MyQeustionObject.class);
            }
        }, handler);
    }
    /*
    * 获取我的积分
    * */
    public static void getMyScore(String url,BaseHandler handler,FormBody.Builder body){
        // The score reply maps onto ScoreObject; missing or extra keys are handled by JsonParser,
        // not here.
        post( url, body,new StringToJson() {
            @Override
            public ScoreObject toJson(String content) throws JSONException {

                return JsonParser.toObject(new JSONObject(content),ScoreObject.class);
            }
        }, handler);
    }
    /*
    * 获取我的回答
    * */
    public static void getMyAnswer(String url,BaseHandler handler,FormBody.Builder body){
        post( url, body,new StringToJson() {
            @Override
            public MyQuestionAnswerObject toJson(String content) throws JSONException {

                return JsonParser.toObject( new JSONObject(content),MyQuestionAnswerObject.class);
            }
        }, handler);
    }




    /**
     * ** 获取搜索
     * */
    public static void getMySearch(String url,BaseHandler handler,FormBody.Builder body){
        // Search results map onto SearchObject through the same JSONObject wrapping as the other
        // form-body helpers.
        post( url, body,new StringToJson() {
            @Override
            public SearchObject toJson(String content) throws JSONException {

                return JsonParser.toObject( new JSONObject(content),SearchObject.class);
            }
        }, handler);
    }

    /**
     * ** 获取我的考试
     * */
    public static void getMyExams(String url,BaseHandler handler,FormBody.Builder body){
        post( url, body,new StringToJson() {
            @Override
            public MyExamObject toJson(String content) throws JSONException {

                return JsonParser.toObject( new JSONObject(content),MyExamObject.class);
            }
        }, handler);
    }

    /**
     * 获取我的错题
     * */
    public static void getMyWrongs(String url,BaseHandler handler,FormBody.Builder body){
        // Wrong-question listings map onto WrongObject, separate from the ErrorOfExam bean that
        // GetWrongQuestionDetail uses.
        post( url, body,new StringToJson() {
            @Override
            public WrongObject toJson(String content) throws JSONException {

                return JsonParser.toObject( new JSONObject(content),WrongObject.class);
            }
        }, handler);
    }

    /**
     * 获取调查问卷
     * */
    public static void getMySurverys(String url,BaseHandler handler,FormBody.Builder body){
        post( url, body,new StringToJson() {
            @Override
            public SurveryObject toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),SurveryObject.class);
            }
        }, handler);
    }


    /*******************************考试******************************/
    /**
     * 获取考试详情
     */
    public static void GetExampaperDetail(BaseHandler handler, FormBody.Builder body) {
        // The route comes from Mothed.GetExampaperDetail rather than from a caller URL. The
        // generic argument ties toJson's return type to ExamObject.
        post(Mothed.GetExampaperDetail.getName(), body,new StringToJson<ExamObject>() {
            @Override
            public ExamObject toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),ExamObject.class);
            }
        }, handler);
    }


    /**
     * This is the map-based overload of the exam paper request. It serializes the map with Gson
     * and posts to Mothed.GetExamPaperDetail, which is a different constant from the one the
     * form-body overload uses. It parses the reply with Gson instead of JsonParser, while keeping
     * the same ExamObject bean.
     */
    public static void GetExampaperDetail(BaseHandler handler,Map<String,String> map,String token,String type)
    {
        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        post(Mothed.GetExamPaperDetail.getName(),msg,new StringToJson<ExamObject>() {
            @Override
            public ExamObject toJson(String content) throws JSONException {

                Type jsonType = new TypeToken<ExamObject>() {}.getType();
                return new Gson().fromJson(content,jsonType);
            }
        }, handler,token,type);
    }



    /*
    * 考试心跳
    * */
    public static void ExamHeart(BaseHandler handler,Map<String,String> map,String token,String type)
    {
        // Builds the same optional JSON message as the other map-based helpers and sends it to the
        // heartbeat route with the caller's token and type.
        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        post(Mothed.ExamHeart.getName(),msg,new StringToJson<ExamHeartBean>() {
            @Override
            public ExamHeartBean toJson(String content) throws JSONException {

                // The heartbeat reply is read into ExamHeartBean by Gson. A malformed body fails
                // with an unchecked Gson exception, not JSONException.
                Type jsonType = new TypeToken<ExamHeartBean>() {}.getType();
                return new Gson().fromJson(content,jsonType);
            }
        }, handler,token,type);
    }


    /**
     * ** 获取课程课后考试和课程训练考试的考试详情
     * */
    public static void getCourseExamDetail(BaseHandler handler,Map<String,String> map,String type,int paperType)
    {
        // paperType picks the route below: 1 selects the training paper, and any other value, such
        // as 0 or 2, selects the course paper.
        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        // paperType equal to 1 posts to Mothed.GetTrainTestPaperDetail; otherwise the request goes
        // to GetCourseTestPaperDetail. Both replies are read into ExerciseDetalBean.
        post(paperType==1?Mothed.GetTrainTestPaperDetail.getName():Mothed.GetCourseTestPaperDetail.getName(),msg,new StringToJson() {
            @Override
            public ExerciseDetalBean toJson(String content) throws JSONException {
                // Writes the whole raw reply to the error log under the tag @@@ before parsing, so
                // every paper detail response appears in the log in full.
                Log.e("@@@","detaiL:"+content);
                Type jsonType = new TypeToken<ExerciseDetalBean>() {}.getType();
                return new Gson().fromJson(content,jsonType);
            }
        }, handler,"token",type);
    }


    /***
     * ** 获取调查问卷
     * */
    public static void getSurveryExamDetail(BaseHandler handler,Map<String,String> map,String type)
    {
        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        // Posts to Mothed.getQuestionMyquestGoin and reads the reply as SurveryExamDetail;
        // getSurveryResult below reads a different route into this same bean.
        post(Mothed.getQuestionMyquestGoin.getName(),msg,new StringToJson() {
            @Override
            public SurveryExamDetail toJson(String content) throws JSONException {

                Type jsonType = new TypeToken<SurveryExamDetail>() {}.getType();
                return new Gson().fromJson(content,jsonType);
            }
        }, handler,"token",type);
    }



    //问卷调查  查看对已投票进行结果展示

    public static void getSurveryResult(BaseHandler handler,Map<String,String> map,String type)
    {
        String msg="";
        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        // Message building and bean match getSurveryExamDetail; only the route,
        // Mothed.getQuestionnaireResultDetail, is different.
        post(Mothed.getQuestionnaireResultDetail.getName(),msg,new StringToJson() {
            @Override
            public SurveryExamDetail toJson(String content) throws JSONException {

                Type jsonType = new TypeToken<SurveryExamDetail>() {}.getType();
                return new Gson().fromJson(content,jsonType);
            }
        }, handler,"token",type);
    }

    /**
     * ** 获取考试结果中的详情
     * @isFromTrain :0是练习，1是训练练习，2是考试，3是训练考试
     * */
    public static void getExamResultDetail(BaseHandler handler,Map<String,String> map,String type,int isFromTrain){
        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }

        String url="";

        // Maps isFromTrain onto one of four result routes. For example, 2 selects
        // Mothed.getExamResultDetail and 3 selects getExamTrainResultDetail. There is no default
        // branch, so any other value leaves url as the empty string it started with, and that is
        // what gets posted.
        switch (isFromTrain){
            case 0:
                url=Mothed.getExerciseResultDetail.getName();
                break;
            case 1:
                url=Mothed.getExerciseTrainResultDetail.getName();
                break;
            case 2:
                url=Mothed.getExamResultDetail.getName();
                break;
            case 3:
                url=Mothed.getExamTrainResultDetail.getName();
                break;
        }

        post(url,msg,new StringToJson() {
            @Override
            public CourseResultObject toJson(String content) throws JSONException {

                // All four routes are parsed into the same CourseResultObject, so their replies
                // must share that layout for Gson to fill it.
                Type jsonType = new TypeToken<CourseResultObject>() {}.getType();
                return new Gson().fromJson(content,jsonType);
            }
        }, handler,"token",type);
    }

    /**
     * Builds the same optional message that the map-based helpers assemble inline: an empty string
     * for a null or empty map, otherwise Gson's JSON object of string values.
     */
    private static String getJsonString(Map<String,String> map){
        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        return msg;
    }




    /**
     * 获取 考试 json
     */
    public static void getExam( String url, BaseHandler handler, FormBody.Builder body) {
        // The exam list reply maps onto MyExamObject, the same bean getMyExams produces, though
        // the caller supplies the URL here.
        post( url, body,new StringToJson() {
            @Override
            public MyExamObject toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content), MyExamObject.class );
            }
        }, handler);
    }

    /**
     * This is the form-body overload of isCanExam. It takes a caller URL and no token, and parses
     * into ExamDetailObject rather than BeforeExamListBean.
     */
    public static void isCanExam( String url, BaseHandler handler, FormBody.Builder body) {
        post( url, body,new StringToJson() {
            @Override
            public ExamDetailObject toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content), ExamDetailObject.class );
            }
        }, handler);
    }


    /*******************************练习******************************/
    /**
     * 随机生成 练习
     */
    public static void GetRandomGenerateTest(BaseHandler handler, FormBody.Builder body) {
        // A randomly generated exercise arrives as one JSON object and maps onto ExerciseObject;
        // the route is fixed by Mothed.GetRandomGenerateTest.
        post( Mothed.GetRandomGenerateTest.getName(),body,new StringToJson<ExerciseObject>() {
            @Override
            public ExerciseObject toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),ExerciseObject.class);
            }
        }, handler);
    }

    /*******************************调查问卷******************************/
    /**
     * 获取调查问卷详情
     */
    public static void GetSurveyDetail(BaseHandler handler, FormBody.Builder body) {
        // The survey detail reply maps onto SurveyObject, a different bean from the
        // SurveryExamDetail used by the map-based survey helpers.
        post(Mothed.GetSurveyDetail.getName(), body,new StringToJson<SurveyObject>() {
            @Override
            public SurveyObject toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),SurveyObject.class);
            }
        }, handler);
    }


    /*******************************错题集******************************/
    /**
     * 获取错题集
     */
    public static void GetWrongQuestionDetail(BaseHandler handler, FormBody.Builder body) {
        // The wrong-question detail reply maps onto ErrorOfExam through JsonParser.
        post( Mothed.GetWrongQuestionDetail.getName(),body,new StringToJson<ErrorOfExam>() {
            @Override
            public ErrorOfExam toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),ErrorOfExam.class );
            }
        }, handler);
    }


    /*******************************提交考试数据******************************/

    public static void SubmitExamAnswer(BaseHandler handler,Map<String,String> map,String token,String type,int isFromTrain)
    {
        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        String url="";

        // isFromTrain chooses the save route. A value of 5 posts to Mothed.saveThemticExam and 3
        // posts to getExamTrainingAnswerSave. Every other value, including 0, 1, 2 and 4, falls
        // through to GetExamAnswerSave, so unlike getExamResultDetail a route is always set.
        switch (isFromTrain){
            case 5:
                url=Mothed.saveThemticExam.getName();
                break;
            case 3:
                url=Mothed.getExamTrainingAnswerSave.getName();
                break;
            default:
                url=Mothed.GetExamAnswerSave.getName();
                break;
        }
        post( url,msg,new StringToJson<Result>() {
            @Override
            public Result toJson(String content) throws JSONException {
                // The submit reply is read into Result by Gson.
                Type jsonType = new TypeToken<Result>() {}.getType();
                return new Gson().fromJson(content,jsonType);
            }
        }, handler,token,type);
    }


    /********************************提交课程练习的回答*******************************/
    public static void SubmitCourseExerciseAnswer(BaseHandler handler,Map<String,String> map,String token,String type,int trainExercise){

        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        // trainExercise equal to 1 sends the answers to GetTrainExerciseAnswerSave, and any other
        // value uses GetCourseAnswerSave. Both replies are read as ExerciseResultObject with the
        // caller's token and type.
        post(trainExercise==1?Mothed.GetTrainExerciseAnswerSave.getName():Mothed.GetCourseAnswerSave.getName(), msg, new StringToJson<ExerciseResultObject>() {
            @Override
            public ExerciseResultObject toJson(String content) throws JSONException {
                Type jsonType = new TypeToken<ExerciseResultObject>() {
                }.getType();
                return new Gson().fromJson(content, jsonType);
            }
        }, handler,token,type);
    }

    /**
     * 提交问卷答案
     * **/
    public static void SubmitSurveryAnswer(BaseHandler handler,Map<String,String> map,String token,String type){
        String msg="";

        if(map!=null&&map.size()>0){
            msg=new Gson().toJson(map);
        }
        // Survey answers go to GetSurverySubmitAnswerSave, but the reply is read with the same
        // ExerciseResultObject bean as the exercise submissions.
        post(Mothed.GetSurverySubmitAnswerSave.getName(), msg, new StringToJson<ExerciseResultObject>() {
            @Override
            public ExerciseResultObject toJson(String content) throws JSONException {
                Type jsonType = new TypeToken<ExerciseResultObject>() {
                }.getType();
                return new Gson().fromJson(content, jsonType);
            }
        }, handler,token,type);
    }





    /**
     * 提交学生的练习题的回答
     */
    public static void SubmitExerciseStudentAnswer(BaseHandler handler, FormBody.Builder body) {
        post( Mothed.SubmitExerciseStudentAnswer.getName() ,body,new StringToJson<Result>() {
            @Override
            public Result toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content), ExerciseResultObject.class );
            }
        }, handler);
    }

    /**
     * 提交测试题类的回答
     */
    public static void SubmitTestAnswer(BaseHandler handler, FormBody.Builder body) {
        // Test-question answers are submitted as form fields, and the reply maps onto
        // ExerciseResult rather than Result.
        post( Mothed.SubmitTestAnswer.getName(),body,new StringToJson<ExerciseResult>() {
            @Override
            public ExerciseResult toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),ExerciseResult.class );
            }
        }, handler);
    }

    /**
     * 提交调查问卷
     */
    public static void SubmitSurvey(BaseHandler handler,  FormBody.Builder body) {
        // The survey submission reply maps onto the generic Result bean via JsonParser.
        post( Mothed.SubmitSurvey.getName(), body,new StringToJson<Result>() {
            @Override
            public Result toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),Result.class);
            }
        }, handler);
    }

    /**
     * 移除多个错题
     */
    public static void RemoveWrongQuestions(BaseHandler handler,  FormBody.Builder body) {
        // Removing several wrong questions posts to its own route, separate from the
        // single-question removal below, but both read a Result bean.
        post( Mothed.RemoveWrongQuestions.getName(), body,new StringToJson<Result>() {
            @Override
            public Result toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),Result.class);
            }
        }, handler);
    }

    /**
     * 移除错题
     */
    public static void RemoveWrongQuestion(BaseHandler handler,  FormBody.Builder body) {
        // The single-removal route Mothed.RemoveWrongQuestion replies with the same Result shape
        // as the batch removal.
        post( Mothed.RemoveWrongQuestion.getName(), body,new StringToJson<Result>() {
            @Override
            public Result toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),Result.class);
            }
        }, handler);
    }

    /**
     * 获取题目分类列表
     */
    public static void GetQuestionSorts(BaseHandler handler,  FormBody.Builder body) {
        post( Mothed.GetQuestionSorts.getName(), body,new StringToJson() {
            @Override
            public Object toJson(String content) throws JSONException {
                // The reply must be a top-level JSON array, because JSONArray throws JSONException
                // when given an object. JsonParser.toArrayList is handed ExerciseTypeObject as the
                // element class for the list it builds.
                return JsonParser.toArrayList( new JSONArray(content),ExerciseTypeObject.class);
            }
        }, handler);
    }

    /**
     * 获取调查问卷的结果
     */
    public static void GetSurveyResult(BaseHandler handler, FormBody.Builder body) {
        post( Mothed.GetSurveyResult.getName(), body,new StringToJson() {
            @Override
            public Object toJson(String content) throws JSONException {
                // The survey result reply maps onto SurveyJson through JsonParser, a separate path
                // from the Gson-based getSurveryResult.
                return JsonParser.toObject( new JSONObject(content),SurveyJson.class );
            }
        }, handler);
    }

    /**
     * 获取考试结果
     */
    public static void GetExamResultDetail(BaseHandler handler, FormBody.Builder body) {
        // GetExamResultDetail and GetExamResultDetail2 post to the same Mothed.GetExamResultDetail
        // route. This one reads ExamResultObject and the other reads CourseResultObject, so
        // callers choose the helper by the bean they need.
        post( Mothed.GetExamResultDetail.getName(), body,new StringToJson() {
            @Override
            public Object toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),ExamResultObject.class );
            }
        }, handler);
    }

    /**
     * 获取考试结果
     */
    public static void GetExamResultDetail2(BaseHandler handler, FormBody.Builder body) {
        // Same route and form fields as GetExamResultDetail, but the reply is mapped onto
        // CourseResultObject, the bean that getExamResultDetail also produces.
        post( Mothed.GetExamResultDetail.getName(), body,new StringToJson() {
            @Override
            public Object toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),CourseResultObject.class );
            }
        }, handler);
    }


    /**
     * 结束考试练习
     */
    public static void EndExamExercise(BaseHandler handler, FormBody.Builder body) {
        // Ending an exam exercise replies with a Result bean, parsed through JsonParser from a
        // JSONObject.
        post( Mothed.EndExamExercise.getName(), body,new StringToJson() {
            @Override
            public Object toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),Result.class );
            }
        }, handler);
    }


    /**
     * 添加错题
     */
    public static void AddWrongQuestion(BaseHandler handler, FormBody.Builder body) {
        // Adding a wrong question uses the same Result reply shape as the removal helpers, with
        // the route fixed by Mothed.AddWrongQuestion.
        post( Mothed.AddWrongQuestion.getName(), body,new StringToJson() {
            @Override
            public Object toJson(String content) throws JSONException {
                return JsonParser.toObject( new JSONObject(content),Result.class );
            }
        }, handler);
    }

}
