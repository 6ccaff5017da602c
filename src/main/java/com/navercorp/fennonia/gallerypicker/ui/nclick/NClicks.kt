package com.navercorp.fennonia.gallerypicker.ui.nclick

/**
 * Each value is the literal code handed to sendNClick, so editing a string changes what gets
 * recorded. The constant prefix mirrors the segment before the dot, for example RLII_ATTACH holds
 * "rli*i.attach". None may be empty, since sendNClick drops empty codes.
 */
internal object NClicks {
    // 공통 - 모먼츠 갤러리 선택에서 전환 버튼
    const val RLI_PHOTOCAMERA = "rli.photocamera"
    const val RLI_PHOTOEDITOR = "rli.photoeditor"
    const val RLI_VIDEOCAMERA = "rli.videocamera"
    const val RLI_VIDEOEDITOR = "rli.videoeditor"
    const val RLI_GROUP = "rli.group"
    const val RLI_GIF = "rli.gif"
    const val RLI_CLOSE = "rli.close"
    const val RLI_DONE = "rli.done"
    const val RLI_SELECTOFF = "rli.selectoff"
    const val RLI_SELECTON = "rli.selecton"
    const val RLI_FULLSCREEN = "rli.fullscreen"
    const val RLI_FULLSCREENBACK = "rli.fullscreenback"
    const val RLI_FULLSCREENSELECTON = "rli.fullscreenselecton"
    const val RLI_FULLSCREENSELECTOFF = "rli.fullscreenselectoff"
    const val RLI_SORTOPEN = "rli.sortopen"
    const val RLI_SORTCLOSE = "rli.sortclose"
    const val RLI_SORTDATE = "rli.sortdate"

    // 이미지 갤러리 선택
    const val RLII_ATTACH = "rli*i.attach"
    const val RLII_CLOSE = "rli*i.close"
    const val RLII_SELECTOFF = "rli*i.selectoff"
    const val RLII_SELECTON = "rli*i.selecton"
    const val RLII_FULLSCREEN = "rli*i.fullscreen"
    const val RLII_FULLSCREENBACK = "rli*i.fullscreenback"
    const val RLII_FULLSCREENSELECTON = "rli*i.fullscreenselecton"
    const val RLII_FULLSCREENSELECTOFF = "rli*i.fullscreenselectoff"
    // 이미지 갤러리 선택 - 편집 그룹
    const val RLIF_ATTACH = "rli*f.attach"
    const val RLIF_CLOSE = "rli*f.close"
    const val RLIF_SELECTOFF = "rli*f.selectoff"
    const val RLIF_SELECTON = "rli*f.selecton"
    const val RLIF_FULLSCREEN = "rli*f.fullscreen"
    const val RLIF_FULLSCREENBACK = "rli*f.fullscreenback"
    const val RLIF_FULLSCREENSELECTON = "rli*f.fullscreenselecton"
    const val RLIF_FULLSCREENSELECTOFF = "rli*f.fullscreenselectoff"
    // 이미지 갤러리 선택 - 완료 확인 다이어로그
    const val RLIC_USEPHOTO = "rli*c.usephoto"
    const val RLIC_USEVIDEO = "rli*c.usevideo"
    // 사진/비디오 편집 다이어로그
    const val RLIO_NCLOUDPHOTO = "rli*o.ncloudphoto" // N클라우드 사진 클릭
    const val RLIO_NCLOUDVIDEO = "rli*o.ncloudvideo" // N클라우드 비디오 클릭
    // N클라우드에서 가져올까요? 다이어로그
    const val RILO_NCLOUDDOWNYES = "ril*o.nclouddownyes" // 가져오기 클릭
    const val RLIO_NCLOUDDOWNNO = "rli*o.nclouddownno" // 취소 클릭
    const val RLIO_INSTAGRAM = "rli*o.instagram" // 인스타로 업로드
    const val RLIO_FACEBOOK = "rli*o.facebook" // 페이스북으로 업로드
    // 영상 선택으로 변경
    const val RLIG_SELECTVIDEO = "rli*g.selectvideo"
    // 사진 선택으로 변경
    const val RLIG_SELECTPHOTOON = "rli*g.selectphotoon"
    const val RLIG_SELECTPHOTOOFF = "rli*g.selectphotooff"
    const val RLIG_CLOSE = "rli*g.close"
    const val RLIG_MAKEGIF = "rli*g.makegif"
    const val RLIG_FULLSCREEN = "rli*g.fullscreen"
    const val RLIG_FULLSCREENBACK = "rli*g.fullscreenback"
    const val RLIG_FULLSCREENSELECTON = "rli*g.fullscreenselecton"
    const val RLIG_FULLSCREENSELECTOFF = "rli*g.fullscreenselectoff"
    const val RLIG_SORTPHOTO = "rli*g.sortphoto"
    const val RLIG_SORTVIDEO = "rli*g.sortvideo"
    const val RLIG_SORTOPEN = "rli*g.sortopen"
    const val RLIG_SORTCLOSE = "rli*g.sortclose"
    const val RLIG_CAMERA = "rli*g.camera"

    // * - 그룹 기능 / 나머지 - 단일 기능
    // 단일
    const val RLG_SINGLE = "rlg.single"
    const val RLG_SLIDE = "rlg.slide"
    const val RLG_DONE = "rlg.done"
    const val RLG_CLOSE = "rlg.close"
    const val RLG_COLLAGE = "rlg.collage"
    // 사진 그룹에서 선택
    const val RLGS_SELECT = "rlg*s.select"
    const val RLGS_CHANGE = "rlg*s.change"
    const val RLGS_DEL = "rlg*s.del"
    const val RLGS_EDIT = "rlg*s.edit"
    const val RLGS_FULLSCREEN = "rlg*s.fullscreen"
    const val RLGS_FULLSCREENBACK = "rlg*s.fullscreenback"
    const val RLGS_SCALEDOWNENTER = "rlg*s.scaledownenter" // 최대 용량 줄이기 진입
    const val RLGS_SCALEDOWNEDIT = "rlg*s.scaledownedit" // 최대 용량 줄이기 수정
    // 사진 그룹에서 선택 - 편집 그룹
    const val RLGC_SELECT = "rlg*c.select"
    const val RLGC_CHANGE = "rlg*c.change"
    const val RLGC_DEL = "rlg*c.del"
    const val RLGC_EDIT = "rlg*c.edit"
    const val RLGC_FULLSCREEN = "rlg*c.fullscreen"
    const val RLGC_FULLSCREENBACK = "rlg*c.fullscreenback"
    const val RLGC_SCALEDOWNENTER = "rlg*c.scaledownenter" // 최대 용량 줄이기 진입
    const val RLGC_SCALEDOWNEDIT = "rlg*c.scaledownedit" // 최대 용량 줄이기 수정
    // 사진 단일에서 선택
    const val RLGI_SELECT = "rlg*i.select"
    const val RLGI_CHANGE = "rlg*i.change"
    const val RLGI_DEL = "rlg*i.del"
    const val RLGI_EDIT = "rlg*i.edit"
    const val RLGI_FULLSCREEN = "rlg*i.fullscreen"
    const val RLGI_FULLSCREENBACK = "rlg*i.fullscreenback"
    const val RLGI_SCALEDOWNENTER = "rlg*i.scaledownenter" // 최대 용량 줄이기 진입
    const val RLGI_SCALEDOWNEDIT = "rlg*i.scaledownedit" // 최대 용량 줄이기 수정
}
