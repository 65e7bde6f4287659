/*
 * Plain entity for COMMON_PROBLEMS rows: a nullable Long id that stays null until
 * CommonProblemsDao stores the inserted row id, plus question and answer text that may each be
 * null and are then saved as SQL NULL.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * Question and answer cached in COMMON_PROBLEMS.
 */
public class CommonProblems {

    private Long id;
    private String question;
    private String answer;

    public CommonProblems() {
    }

    /**
     * Argument order id, question, answer matches cursor columns 0 to 2 as
     * CommonProblemsDao.readEntity passes them.
     */
    public CommonProblems(Long id, String question, String answer) {
        this.id = id;
        this.question = question;
        this.answer = answer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
