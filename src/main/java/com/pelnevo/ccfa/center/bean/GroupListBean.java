/*
 * Holds the groups the user belongs to as a result code and a list of entries, each with an id, a
 * name and a member count.
 */
package com.pelnevo.ccfa.center.bean;

import java.util.List;

/**
 * 我的群组列表（personalcenterMyLearnGroup 接口返回）
 */
public class GroupListBean {

    private int result;
    /**
     * Null until set; callers iterating it must check first.
     */
    private List<DataListBean> dataList;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 一个群组
     */
    public static class DataListBean {

        private int groupId;
        private String groupName;
        /**
         * Member count as set; it is not recomputed from any member list and defaults to 0 when
         * unset.
         */
        private int memberCount;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }
    }
}
