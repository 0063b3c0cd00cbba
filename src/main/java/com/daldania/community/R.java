package com.daldania.community;

public final class R {}
