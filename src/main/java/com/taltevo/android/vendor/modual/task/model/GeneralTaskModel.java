/*
 * Pairs each task with the deadline group it belongs to, so a list can draw group headings. The
 * two-argument wrapList walks the tasks in order and assigns groups by their counts, one group
 * after another. The one-argument form, also used when there are no counts, leaves every group
 * null.
 */
package com.taltevo.android.vendor.modual.task.model;

import com.taltevo.rest.generaltask.GeneralTaskDTO;
import com.taltevo.rest.generaltask.GeneralTaskDeadlineType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A task of a task list with the deadline group it is shown under.
 */
public class GeneralTaskModel {
    private final GeneralTaskDTO taskDTO;
    private final GeneralTaskDeadlineType deadlineType;

    public GeneralTaskModel(GeneralTaskDTO taskDTO, GeneralTaskDeadlineType deadlineType) {
        this.taskDTO = taskDTO;
        this.deadlineType = deadlineType;
    }

    public GeneralTaskDTO getTaskDTO() {
        return taskDTO;
    }

    public GeneralTaskDeadlineType getDeadlineType() {
        return deadlineType;
    }

    /** The tasks, not grouped. */
    public static List<GeneralTaskModel> wrapList(List<GeneralTaskDTO> tasks) {
        List<GeneralTaskModel> list = new ArrayList<>();
        if (tasks != null) {
            for (GeneralTaskDTO task : tasks) {
                list.add(new GeneralTaskModel(task, null));
            }
        }
        return list;
    }

    /**
     * The tasks grouped by deadline: the list is sorted by deadline and groupResult holds, in
     * the same order, each deadline type (code) with its number of tasks.
     */
    public static List<GeneralTaskModel> wrapList(List<GeneralTaskDTO> tasks, Map<Byte, Long> groupResult) {
        if (groupResult == null || groupResult.isEmpty()) {
            return wrapList(tasks);
        }
        List<GeneralTaskModel> list = new ArrayList<>();
        if (tasks == null) {
            return list;
        }
        int index = 0;
        // Groups are taken in the map's iteration order, which must match the order of the tasks.
        for (Map.Entry<Byte, Long> group : groupResult.entrySet()) {
            GeneralTaskDeadlineType type = GeneralTaskDeadlineType.fromCode(group.getKey());
            // A null count is treated as an empty group.
            long count = group.getValue() == null ? 0 : group.getValue();
            // Example: groups {A:2, B:1} over four tasks give A, A, B and one leftover task. A
            // count larger than the tasks remaining stops at the end of the list.
            for (long i = 0; i < count && index < tasks.size(); i++, index++) {
                list.add(new GeneralTaskModel(tasks.get(index), type));
            }
        }
        // Tasks beyond the sum of the counts get no group, so no heading is drawn above them.
        for (; index < tasks.size(); index++) {
            list.add(new GeneralTaskModel(tasks.get(index), null));
        }
        return list;
    }
}
