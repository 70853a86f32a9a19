/*
 * Typed reply for the to-confirm counts: each list entry pairs a type with a count, both kept as
 * the strings the server sent. The class has no setters, so its values come only from the parsed
 * reply.
 */
package com.nortalin.deathpig.model;

import java.util.List;

/** Reply to selectToConfirmData.do: data {dataList:[{type, num}]}. */
public class HttpResultAffirmNum extends HttpResult<HttpResultAffirmNum.DataDTO> {
    public static class DataDTO {
        private List<DataListDTO> dataList;

        public List<DataListDTO> getDataList() {
            return dataList;
        }

        public static class DataListDTO {
            private String type;
            /**
             * Kept as text, so callers must parse it before any arithmetic; it is null when the
             * entry leaves it out.
             */
            private String num;

            public String getType() {
                return type;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
