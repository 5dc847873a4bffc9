/*
 * Holds a nullable Long id and a string, and is registered in DaoSession with TestBeanDao.
 */
package com.cylerix.android.novelcore.db.bean;

public class TestBean {

    /**
     * Boxed, so it can be null, unlike the primitive ids in the other entities.
     */
    public Long testId;
    public String test;

    public TestBean(Long testId, String test) {
        this.testId = testId;
        this.test = test;
    }

    public TestBean() {
    }

    public String getTest() {
        return test;
    }

    public Long getTestId() {
        return testId;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public void setTestId(Long testId) {
        this.testId = testId;
    }

}
