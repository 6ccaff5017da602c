package com.naver.prismplayer.videoadvertise

// Clears the current container and attaches the new one, if any.
fun AdDisplayTarget.onDisplayContainerChanged(container: AdDisplayContainer?) {
    // Because the target is cleared first, passing null leaves it with no container.
    clearContainer()
    if (container != null) {
        setContainer(container)
    }
}
