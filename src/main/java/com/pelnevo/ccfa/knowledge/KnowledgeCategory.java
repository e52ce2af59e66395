/*
 * data lists the categories at one level. Each Data's categoryId serves as the parent code for
 * fetching the level below, and hasChild tells whether such a level exists.
 */
package com.pelnevo.ccfa.knowledge;

import java.io.Serializable;
import java.util.List;

/**
 * Knowledge category response: result (1 on success), message and the categories under one
 * parent code in data.
 */
public class KnowledgeCategory implements Serializable {

    private int result;

    private String msg;

    /**
     * Null until setData is called; KnowledgeCategoryAdapter treats a null list as zero rows.
     */
    private List<Data> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One category: its id (also the parent code of its children), its name and whether it has
     * child categories.
     */
    public static class Data implements Serializable {

        private String categoryId;

        private String categoryName;

        /**
         * KnowledgeCategoryAdapter shows its arrow only when this is true.
         */
        private boolean hasChild;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public boolean isHasChild() {
            return hasChild;
        }

        public void setHasChild(boolean hasChild) {
            this.hasChild = hasChild;
        }
    }
}
