/*
 * Study item summary: name, cover url and its studiesId.
 */
package com.selnevia.frame.data.bean;

public class ResearchStudyBean {
    public String name;
    public String coverUrl;
    public String studiesId;
}
