/*
 * Bundles what a user needs to answer a survey: a status code, a result code, a message, the
 * survey header as a Questionnairebase and the questions as a list of SurveryQuestionAnswer.
 * Accessors store and return the references as given, so the header and list stay null until set.
 */
package com.pelnevo.mlearning.app.bean.surveyBean;

import com.pelnevo.ccfa.course.download.model.BeanBase;

import java.util.List;

/**
 * 问卷调查用户答题需要信息
 *
 */

public class SurveryExamDetail extends BeanBase{

    /**
     * Held as a String, so the listed codes must be compared as text such as "3" with equals, not
     * as numbers.
     */
    private String flag; //返回标识，0，缺少参数，1，用户验证失败，2，用户权限不足，3，正常调查  5,问卷已过期
    private int result; //0，查询失败 1，没有获取到成绩 2，获取到成绩
    private String msg; //成绩
    private Questionnairebase questionnairebase;
    private List<SurveryQuestionAnswer> questionnairepaper;

    public void setFlag(String flag){this.flag = flag;}
    public String getFlag(){return this.flag;}

    public void setResult(int result){this.result = result;}
    public int getResult(){return this.result;}

    public void setMsg(String msg){this.msg = msg;}
    public String getMsg(){return this.msg;}

    public void setQuestionnairebase(Questionnairebase questionnairebase){this.questionnairebase = questionnairebase;}
    public Questionnairebase getQuestionnairebase(){return this.questionnairebase;}

    public void setQuestionnairepaper(List<SurveryQuestionAnswer> questionnairepaper){this.questionnairepaper = questionnairepaper;}
    public List<SurveryQuestionAnswer> getQuestionnairepaper(){return this.questionnairepaper;}


    @Override
    public String toString() {
        return "SurveryExamDetail{" +
                "flag='" + flag + '\'' +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                ", questionnairebase=" + questionnairebase +
                ", questionnairepaper=" + questionnairepaper +
                '}';
    }
}
