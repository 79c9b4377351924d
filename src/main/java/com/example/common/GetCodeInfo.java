package com.example.common;

/**
 * Holder for verification-code details; its screens only construct it.
 */
public class GetCodeInfo {
}
