/*
 * Stand-in for the SwiftPass pay SDK's com.swiftfintech.pay.bean.OrderBena (not served): an order
 * answer.
 */
package com.swiftfintech.pay.bean;

public class OrderBena {
}
