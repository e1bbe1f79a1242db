package com.melrivik.baselibrary.net.bean

/** Payload type of replies that carry no data. */
class None
