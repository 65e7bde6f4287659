/*
 * Pairs a Studio list with a Subjects list from the sqlite entity package; the getters and setters
 * pass the list objects themselves, so an edit made through either side changes this object.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.data.sqlite.Subjects;
import java.util.List;

/**
 * The studios and subjects lists.
 */
public class GetSubject {
    private List<Studio> studios;
    private List<Subjects> subjects;

    public List<Studio> getStudios() {
        return studios;
    }

    public void setStudios(List<Studio> studios) {
        this.studios = studios;
    }

    public List<Subjects> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subjects> subjects) {
        this.subjects = subjects;
    }
}
