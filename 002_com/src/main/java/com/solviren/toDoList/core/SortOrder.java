/*
 * Maps each sort choice to a column name plus a descending flag, rendered by get as a one-element
 * array.
 */
package com.solviren.toDoList.core;

public enum SortOrder {
		MANUAL("index"), BY_SUBJECT("subject"), BY_ETA("ETA"),
		BY_TIME_SPENT("time_spent"), BY_DEADLINE("deadline");

        private String order;

        /**
         * Enum constants are single shared instances, so this flag persists for all users until it
         * is reset.
         */
        private boolean desc = false;

        SortOrder(String order) {
                this.order = order;
        }

        public void setDescending(boolean desc) {
                this.desc = desc;
        }

        public boolean isDescending() {
                return this.desc;
        }

        public String[] get() {
                String sortDirection = "";
                if (desc) {
                        sortDirection = " DESC";
                }

                return new String[]{order + sortDirection};
        }
};
