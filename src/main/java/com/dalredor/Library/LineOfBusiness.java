/*
 * Plan lines a member can belong to, with Unknown standing for anything unmatched.
 */
package com.dalredor.Library;

public enum LineOfBusiness { Unknown, DalredorBlueCross, LifeWiseOfWashington, LifeWiseOfOregon };
