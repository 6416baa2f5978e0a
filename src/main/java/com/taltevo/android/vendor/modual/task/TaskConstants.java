/*
 * Describes, per task tab, which list filters the task screens offer, and turns filter picks into
 * request values. Each TaskTab wraps a GeneralTaskRelationType whose code identifies the tab, and
 * its getters say per tab which order, deadline, last-action and status filters apply; the
 * location type argument only changes the applied tab's name. The static helpers convert a
 * selected filter index into a millisecond bound relative to local midnight today, and put an
 * all-apps entry in front of the app filter list.
 */
package com.taltevo.android.vendor.modual.task;

import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.rest.generaltask.GeneralTaskAppDTO;
import com.taltevo.rest.generaltask.GeneralTaskRelationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The tabs of the task screens and the filters each one offers (order, deadline, time of the
 * last action, status).
 */
public class TaskConstants {
    /** The "all apps" entry of the app filter. */
    public static final long ALL_APPS = -9999L;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** How a task list is ordered. */
    public enum TaskOrderFilter {
        RECENT_UPDATE((byte) 1, "Recently updated"),
        DEADLINE((byte) 2, "Deadline"),
        CREATE_TIME((byte) 3, "Created");

        private final Byte code;
        private final String name;

        TaskOrderFilter(Byte code, String name) {
            this.code = code;
            this.name = name;
        }

        public Byte getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /** Which tasks of a list by status; ALL sends no status. */
    public enum TaskStatus {
        ALL(null, "All"),
        PROCESSING((byte) 1, "In progress"),
        FINISHED((byte) 2, "Finished");

        private final Byte code;
        private final String name;

        TaskStatus(Byte code, String name) {
            this.code = code;
            this.name = name;
        }

        public Byte getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /** The tabs of the task screen: what the user applied for, has to do, has done, is copied on. */
    public enum TaskTab {
        TODO(GeneralTaskRelationType.TODO_LIST, "To do", "No tasks to do"),
        DONE(GeneralTaskRelationType.DONE_LIST, "Done", "No tasks done"),
        APPLY(GeneralTaskRelationType.APPLY, "Applied", "No applications"),
        CARBON_COPY(GeneralTaskRelationType.CARBON_COPY, "Copied to me", "Nothing copied to you");

        private final GeneralTaskRelationType relationType;
        private final String name;
        private final String empty;

        TaskTab(GeneralTaskRelationType relationType, String name, String empty) {
            this.relationType = relationType;
            this.name = name;
            this.empty = empty;
        }

        public byte getType() {
            return relationType.getCode();
        }

        /** In the personal centre the applied tab lists "my applications". */
        public String getName(FlowCaseLocationType locationType) {
            if (this == APPLY && locationType == FlowCaseLocationType.PERSONAL_CENTER) {
                return "My applications";
            }
            return name;
        }

        /**
         * The location type is not used, so each tab has one empty-list message.
         */
        public String getEmpty(FlowCaseLocationType locationType) {
            return empty;
        }

        public List<TaskOrderFilter> getOrderFilters(FlowCaseLocationType locationType) {
            if (this == TODO) {
                // Only the to-do tab can be ordered by deadline; the other tabs offer update time
                // and creation time.
                return Arrays.asList(TaskOrderFilter.RECENT_UPDATE, TaskOrderFilter.DEADLINE, TaskOrderFilter.CREATE_TIME);
            }
            return Arrays.asList(TaskOrderFilter.RECENT_UPDATE, TaskOrderFilter.CREATE_TIME);
        }

        /** Deadline filters of the to-do tab (null: the tab has none). */
        public List<String> getDeadlineTitleList(FlowCaseLocationType locationType) {
            return this == TODO ? Arrays.asList("All", "Today", "Within 3 days", "Within a week") : null;
        }

        /** Filters by the time of the last action, for the done tab (null: none). */
        public List<String> getOperationTimeTitleList(FlowCaseLocationType locationType) {
            return this == DONE ? Arrays.asList("All", "Today", "Last 7 days", "Last 30 days") : null;
        }

        /** The button that creates a task shows on the applied tab, where new tasks appear. */
        public boolean isShowFab(FlowCaseLocationType locationType) {
            return this == APPLY;
        }

        public List<TaskStatus> getTaskStatuses(FlowCaseLocationType locationType) {
            // Null means the to-do tab shows no status filter; the other tabs get all three
            // statuses, with All first.
            return this == TODO ? null : Arrays.asList(TaskStatus.values());
        }

        public static TaskTab fromCode(Byte relationType) {
            for (TaskTab tab : values()) {
                if (tab.relationType.getCode().equals(relationType)) {
                    return tab;
                }
            }
            return TODO;
        }
    }

    /** Midnight at the start of the day of date. */
    public static long getStartTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Clearing hour, minute, second and millisecond in the default time zone gives local
        // midnight; for example, 15:42:10.500 on a day becomes 00:00:00.000 of that day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The latest deadline of the deadline filter at index (0 all: null). */
    public static Long getDeadlineTime(int index) {
        long today = getStartTime(new Date());
        switch (index) {
            case 1:
                // The bounds end one millisecond before a midnight, so they are inclusive: index 1
                // ends at 23:59:59.999 today, index 2 at the end of the day two days later, and
                // index 3 at the end of the day six days later.
                return today + DAY - 1;
            case 2:
                return today + 3 * DAY - 1;
            case 3:
                return today + 7 * DAY - 1;
            // Index 0 and any unknown index return null, meaning no deadline bound.
            default:
                return null;
        }
    }

    /** The earliest time of the last action of the filter at index (0 all: null). */
    public static Long getOperationTime(int index) {
        long today = getStartTime(new Date());
        switch (index) {
            case 1:
                return today;
            case 2:
                // Each window counts today as its first day, so "last 7 days" starts six midnights
                // back and "last 30 days" starts 29 back. For example, index 2 starts at 00:00 six
                // days ago.
                return today - 6 * DAY;
            case 3:
                return today - 29 * DAY;
            default:
                return null;
        }
    }

    /** The apps to filter by, led by an "all apps" entry. */
    public static List<GeneralTaskAppDTO> wrapTaskAppDTOs(List<GeneralTaskAppDTO> apps) {
        List<GeneralTaskAppDTO> list = new ArrayList<>();
        GeneralTaskAppDTO all = new GeneralTaskAppDTO();
        // The all-apps entry is told apart by having ALL_APPS as its origin app id.
        all.setOriginAppId(ALL_APPS);
        all.setName("All");
        list.add(all);
        // A null list yields only the all-apps entry. The given entries are added to a new list,
        // and the passed list is not changed.
        list.addAll(apps == null ? Collections.emptyList() : apps);
        return list;
    }
}
