/*
 * Makes the match type Serializable, but neither it nor its nested DataBean holds any field.
 */
package com.pelnevo.ccfa.pk.bean;

import java.io.Serializable;

public class PKMatchBean implements Serializable{

    public static class DataBean {

    }
}
