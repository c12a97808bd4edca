/*
 * Holds a result made of one URL string and a list of entries, each with five string fields that
 * have plain accessors. The nested class defines the entry shape. toString reports the list only
 * by its size, so entry contents stay out of the printed text.
 */
package com.garrilix.common.bean.cddr;

import java.util.List;

public class ChargePhoneResultBean {
    private String dcbh_url;
    /**
     * Null until setList is called; setList stores the caller's reference without copying it.
     */
    private List<ChargePhoneList> list;


    public String getDcbh_url() {
        return dcbh_url;
    }

    public List<ChargePhoneList> getList() {
        return list;
    }

    public void setDcbh_url(String dcbh_url) {
        this.dcbh_url = dcbh_url;
    }

    public void setList(List<ChargePhoneList> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // A null list and an empty one both print as 0, so this output cannot tell them apart.
        return "ChargePhoneResultBean{" +
                "dcbh_url='" + dcbh_url + '\'' +
                ", list=" + (list == null ? 0 : list.size()) +
                '}';
    }

    /**
     * Static, so entries can be built without an enclosing ChargePhoneResultBean instance.
     */
    public static class ChargePhoneList {
        private String icon;
        private String text;
        private String txt1;
        private String txt2;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getTxt1() {
            return txt1;
        }

        public String getTxt2() {
            return txt2;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTxt1(String txt1) {
            this.txt1 = txt1;
        }

        public void setTxt2(String txt2) {
            this.txt2 = txt2;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
