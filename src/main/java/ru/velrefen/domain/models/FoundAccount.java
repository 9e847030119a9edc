/*
 * Holds an account number, address, sum and date. Number and address have only getters, while sum
 * and date can also be set afterwards. sum is a boxed Long and may be null.
 */
package ru.velrefen.domain.models;

/**
 * Java, because Kotlin callers use setSum/setDate as functions.
 */
public class FoundAccount {
    private String number;
    private String address;
    private Long sum;
    private String date;

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
