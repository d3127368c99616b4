/*
 * Declares an empty public class with no fields or methods.
 */
package cn.raltetor.civilfamily.module.activities.questionfeedback;

    public class PQuestionSubmitInfo{

}
