/*
 * Holds one cached subject row: a Long key that stays null until SubjectsDao sets it after insert,
 * and a nullable subject name, both taken by the constructor in column order.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Subject that groups studios, cached in SUBJECTS.
 */
public class Subjects {

    private Long id;
    private String subjectName;

    public Subjects() {
    }

    public Subjects(Long id, String subjectName) {
        this.id = id;
        this.subjectName = subjectName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

}
