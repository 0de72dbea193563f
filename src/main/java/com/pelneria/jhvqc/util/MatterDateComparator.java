/*
 * Splits matters into not yet past and past by today's date, then orders each group by full target
 * Date.
 */
package com.pelneria.jhvqc.util;

import com.pelneria.jhvqc.entity.Matter;

import org.joda.time.LocalDate;

import java.util.Comparator;

/** Days still to come (today included) first, nearest first; then days gone by, most recent first. */
public class MatterDateComparator implements Comparator<Matter> {
    @Override
    public int compare(Matter a, Matter b) {
        LocalDate today = new LocalDate();
        boolean pastA = new LocalDate(a.getTargetDate()).isBefore(today);
        boolean pastB = new LocalDate(b.getTargetDate()).isBefore(today);
        if (pastA != pastB) return pastA ? 1 : -1;
        int order = a.getTargetDate().compareTo(b.getTargetDate());
        // With today the 10th, targets of the 12th, 10th, 5th and 8th sort as 10th, 12th, 8th,
        // 5th.
        return pastA ? -order : order;
    }
}
