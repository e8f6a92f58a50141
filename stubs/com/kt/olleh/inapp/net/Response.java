package com.kt.olleh.inapp.net;

/** Stand-in for the KT in-app billing API answer; the stand-in store never sends one. */
public class Response {
}
