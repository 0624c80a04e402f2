/*
 * Builds the services screen in Jetpack Compose from a ServicesState. A single scrolling column
 * shows an optional static section (a title, a horizontal story row and a three-column shortcut
 * grid), then server-driven dynamic sections, and, once a bottom-drawer response has succeeded, a
 * bottom sheet. Each dynamic section element and each drawer tab carries an `order` list of type
 * strings, and that list decides which components are drawn and in what sequence. A tab picker
 * appears only when there are two or more elements or tabs. Taps leave through two callbacks:
 * onActionItem takes the raw action and onSubmitAction takes screen-level ServicesAction events,
 * with handleActionItem choosing between them for section header chips.
 */
package app.servicemenu

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dynamic.DynamicService
import app.dynamic.SectionWithShape
import app.dynamic.DynamicServicesSectionData
import app.myplan.compose.ComposeUtils
import app.model.tab.BottomDrawerElementData
import app.model.tab.DataMapper
import app.model.tab.ServicesBottomDrawerData
import app.core.ResponseWrapper
import app.shortcuts.BoxedShortcut
import app.shortcuts.StaticServicesSectionData
import app.shortcuts.Story
import app.theme.ColorPalette.grey100
import app.theme2.SpacingTokens
import bottomsheet.CustomBottomSheet
import app.ui.chip.ChipSize
import app.ui.chip.ClickableChip
import imagecomponent.ImageComponent
import z5.SegmentedPicker
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import services.ServicesAction
import services.ServicesState
import unnamed.DynamicServicesBillboard
import servicemenu.components.DynamicServicesBanner
import servicemenu.components.DynamicServicesBoxed
import servicemenu.components.DynamicServicesDetailed
import servicemenu.components.DynamicServicesShortcutGrid
import servicemenu.components.DynamicServicesVideo
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import kotlin.math.ceil

/**
 * Type strings matched against the entries of an `order` list. An entry that matches none of the
 * branches of a `when` that reads it draws nothing there.
 */
private const val DYNAMIC_SERVICES_TYPE_VIDEO = "videos"
private const val DYNAMIC_SERVICES_TYPE_SHORTCUT = "shortcuts"
private const val DYNAMIC_SERVICES_TYPE_BANNER = "banners"
private const val DYNAMIC_SERVICES_TYPE_BOXED = "boxed"
private const val DYNAMIC_SERVICES_TYPE_BILLBOARD = "billboards"
private const val DYNAMIC_SERVICES_TYPE_DETAILED = "detailed"

/**
 * Fraction of the screen height the bottom sheet may grow to. On an 800dp-tall screen the sheet is
 * capped at 800 × 0.75 = 600dp.
 */
private const val MAX_BOTTOM_SHEET_HEIGHT_SCREEN_PERCENTAGE = 0.75f

/**
 * Entry composable of the screen. Each of its three parts is drawn only when its field in
 * screenState is non-null, so a state with all three null yields only the spacer inside an empty
 * scroll column.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ServicesScreenContent(
    screenState: ServicesState,
    modifier: Modifier,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    val context = LocalContext.current

    // Providing null turns off the overscroll effect for the content composed inside this block,
    // including the nested lazy row and grid.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null,
    ) {
        // The whole screen scrolls as one column. For that reason the vertical grid in
        // ShortcutSection is given a computed fixed height, because Compose rejects a vertically
        // scrolling lazy grid that is measured with infinite height.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {

            screenState.staticServicesSectionDataWrapper?.let {
                StaticServices(
                    response = it,
                    context = context,
                    isVisibleToUser = screenState.isVisibleToUser,
                    onActionItem = onActionItem,
                    onSubmitAction = onSubmitAction
                )
            }

            Spacer(modifier = Modifier.size(SpacingTokens.mediumSmall))

            screenState.dynamicServicesSectionData?.let {
                DynamicServices(
                    response = it,
                    onSubmitAction = onSubmitAction,
                    onActionItem = onActionItem,
                    isVisibleToUser = screenState.isVisibleToUser
                )
            }

            // The sheet is part of this column's composition and is shown only while the drawer
            // wrapper is a Success. Any other wrapper state shows nothing.
            screenState.servicesBottomDrawerWrapper?.let { wrapper ->
                (wrapper as? ResponseWrapper.Success)?.response?.let { data ->
                    ServicesBottomSheet(
                        element = data,
                        isVisibleToUser = screenState.isVisibleToUser,
                        onSubmitAction = onSubmitAction,
                        onActionItem = onActionItem
                    )
                }
            }
        }
    }
}

/**
 * Draws the static section only for a successful response. For any other wrapper state it returns
 * before emitting anything, spacers included. Stories and shortcuts are each optional, and a
 * missing title becomes an empty string.
 */
@Composable
private fun StaticServices(
    response: ResponseWrapper<StaticServicesSectionData?>,
    context: Context,
    isVisibleToUser: Boolean,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    val sectionData = (response as? ResponseWrapper.Success)?.response ?: return

    Spacer(modifier = Modifier.size(SpacingTokens.mediumSmallest))

    Text(
        modifier = Modifier.padding(horizontal = SpacingTokens.medium),
        text = sectionData.title.orEmpty(),
        style = FontStyles.headline
    )

    Spacer(modifier = Modifier.size(SpacingTokens.mediumBiggest))

    sectionData.stories?.let { stories ->
        StoriesSection(
            list = stories,
            context = context,
            isVisibleToUser = isVisibleToUser,
            onActionItem = onActionItem
        )
    }

    Spacer(modifier = Modifier.size(SpacingTokens.mediumSmall))

    sectionData.boxedShortcuts?.let { shortcuts ->
        ShortcutSection(
            list = shortcuts,
            context = context,
            onActionItem = onActionItem,
            onSubmitAction = onSubmitAction
        )
    }
}

/**
 * Horizontal story row with a spacer at each end, so the first and last cards line up with the
 * screen's medium padding while the row still scrolls edge to edge. The row is fixed at 241dp
 * high, and each card is given 139dp of height and at most 240dp of width.
 */
@Composable
private fun StoriesSection(
    list: List<Story>,
    context: Context,
    isVisibleToUser: Boolean,
    onActionItem: (DaldaVexAction?) -> Unit
) {
    val storyHeight = 139.dp
    val storyMaxWidth = 240.dp

    LazyRow(
        modifier = Modifier
            .height(241.dp)
            .fillMaxWidth()
    ) {
        item { Spacer(modifier = Modifier.size(SpacingTokens.medium)) }

        // Story titles serve as item keys, so they must be unique within the list, because LazyRow
        // throws on duplicate keys.
        items(
            items = list,
            key = { it.title }
        ) {
            StoryItem(
                item = it,
                context = context,
                storyHeight = storyHeight,
                storyMaxWidth = storyMaxWidth,
                onActionItem = onActionItem,
                isVisibleToUser = isVisibleToUser
            )
        }

        item { Spacer(modifier = Modifier.size(SpacingTokens.medium)) }
    }
}

/**
 * Three-column grid of boxed shortcuts whose height is computed up front from the item count and
 * screen width, because the grid sits inside the screen's vertical scroll and cannot measure
 * itself there.
 */
@Composable
private fun ShortcutSection(
    list: List<BoxedShortcut>,
    context: Context,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    val configuration = LocalConfiguration.current

    // Each row is taken to be as tall as 27% of the screen width.
    val maxWidthInGridBoxedShortcuts = configuration.screenWidthDp.dp * 0.27f
    // Three shortcuts per row
    val rows = ceil(list.size / 3.0).toInt()
    // The total is rows times row height, plus one extraSmall gap between each pair of rows. For
    // example, 7 shortcuts on a 400dp-wide screen give ceil(7 / 3.0) = 3 rows of 108dp each, so
    // the height is 324dp plus 2 × extraSmall. An empty list gives 0 rows and a zero-height grid.
    val totalHeightShortcuts = maxWidthInGridBoxedShortcuts * rows +
            (if (rows > 1) SpacingTokens.extraSmall * (rows - 1) else 0.dp)

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .height(totalHeightShortcuts)
            .fillMaxWidth()
            .padding(horizontal = SpacingTokens.medium),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.extraSmall)
    ) {
        items(list) {
            ShortcutItem(
                item = it,
                context = context,
                onActionItem = onActionItem,
                onSubmitAction = onSubmitAction
            )
        }
    }
}

/**
 * Renders every section of a successful dynamic response as its own padded column: a header, an
 * optional subtitle and then its elements. A non-Success wrapper or null sections draws nothing.
 */
@Composable
private fun DynamicServices(
    response: ResponseWrapper<DynamicServicesSectionData>,
    onSubmitAction: (ServicesAction) -> Unit,
    onActionItem: (DaldaVexAction?) -> Unit,
    isVisibleToUser: Boolean
) {
    val context = LocalContext.current
    (response as? ResponseWrapper.Success)?.response?.sections?.let { sections ->
        sections.forEach { section ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SpacingTokens.medium)
            ) {
                SectionHeader(
                    title = section.title.orEmpty(),
                    button = section.button,
                    onSubmitAction = onSubmitAction,
                    onActionItem = onActionItem
                )

                // The spacer and subtitle are skipped together for a null or blank subtitle, so
                // the content follows the header directly.
                if (!section.subtitle.isNullOrBlank()) {
                    Spacer(modifier = Modifier.size(SpacingTokens.mediumBiggest))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = section.subtitle,
                        textAlign = TextAlign.Start,
                        style = TextStyles.body
                    )
                }

                DynamicSectionWrapper(
                    element = section,
                    isVisibleToUser = isVisibleToUser,
                    onActionItem = onActionItem,
                    onSubmitAction = onSubmitAction,
                    context = context
                )
            }
        }
    }
}

/**
 * Title row with an optional chip at the end. The chip's action goes through handleActionItem
 * rather than straight to onActionItem.
 */
@Composable
private fun SectionHeader(
    title: String,
    button: DynamicService.Button?,
    onSubmitAction: (ServicesAction) -> Unit,
    onActionItem: (DaldaVexAction?) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight with fill = false lets a long title take only the width it needs and wrap,
        // leaving room for the chip instead of pushing it off the row.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = title,
            style = FontStyles.headline
        )

        button?.let {
            ClickableChip(
                text = it.btnLabel,
                modifier = Modifier.padding(start = SpacingTokens.small),
                size = ChipSize.Large,
            ) {
                // Routing through handleActionItem means a bottom-drawer action becomes a fetch
                // request by id and never reaches onActionItem.
                handleActionItem(
                    action = it.actionItem,
                    onActionItem = onActionItem,
                    onSubmitAction = onSubmitAction
                )
            }
        }
    }
}

/**
 * Bottom sheet with a title, a subtitle and the drawer's tab contents, capped at a share of the
 * screen height.
 */
@Composable
private fun ServicesBottomSheet(
    element: ServicesBottomDrawerData,
    isVisibleToUser: Boolean,
    onSubmitAction: (ServicesAction) -> Unit,
    onActionItem: (DaldaVexAction?) -> Unit
) {
    val context = LocalContext.current
    val sheetHeight = LocalConfiguration.current.screenHeightDp.dp * MAX_BOTTOM_SHEET_HEIGHT_SCREEN_PERCENTAGE

    // The sheet stays composed as long as servicesBottomDrawerWrapper holds a Success. Dismissing
    // it only emits DismissSeeAllBottomSheet, so whether it closes depends on that action changing
    // the state.
    CustomBottomSheet(
        title = element.title,
        modifier = Modifier.heightIn(max = sheetHeight),
        onDismiss = { onSubmitAction(ServicesAction.DismissSeeAllBottomSheet) }
    ) {
        // The content scrolls on its own, so tall content still fits within the height cap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.size(SpacingTokens.large))

            Text(
                modifier = Modifier.padding(horizontal = SpacingTokens.mediumBig),
                text = element.subtitle,
                textAlign = TextAlign.Start,
                style = TextStyles.body
            )

            Spacer(modifier = Modifier.size(SpacingTokens.mediumBig))

            // With zero tabs only the title and subtitle show. With one tab its content shows
            // without a picker. With two or more tabs a SegmentedPicker chooses which tab is
            // drawn.
            when (element.bottomDrawerElements.size) {
                0 -> Unit
                1 -> BottomDrawerItems(
                    bottomDrawerElements = element.bottomDrawerElements[0],
                    onSubmitAction = onSubmitAction,
                    onActionItem = onActionItem,
                    context = context,
                    isVisibleToUser = isVisibleToUser
                )
                else -> {
                    val tabs = element.bottomDrawerElements.map { it.tabTitle.toString() }
                    // rememberSaveable keeps the chosen tab across recomposition and configuration
                    // changes.
                    var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }

                    // coerceIn keeps a saved index in range when the drawer now has fewer tabs.
                    // For example, with 3 tabs a saved index of 5 becomes 2.
                    val selectedTab = element.bottomDrawerElements[selectedTabIndex.coerceIn(0, element.bottomDrawerElements.size - 1)]

                    Column {
                        // The picker receives the selection as the tab's title text, while its
                        // callback hands back an index.
                        SegmentedPicker(
                            options = tabs,
                            selectedOption = selectedTab.tabTitle.toString(),
                            onOptionSelect = { index ->
                                selectedTabIndex = index
                            }
                        )

                        BottomDrawerItems(
                            bottomDrawerElements = selectedTab,
                            onSubmitAction = onSubmitAction,
                            onActionItem = onActionItem,
                            context = context,
                            isVisibleToUser = isVisibleToUser
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one drawer tab by walking its `order` list. Shortcuts become tappable rows, and videos,
 * banners and billboards are first mapped through DataMapper into the models the shared components
 * take.
 */
@Composable
fun BottomDrawerItems(
    bottomDrawerElements: BottomDrawerElementData,
    onSubmitAction: (ServicesAction) -> Unit,
    onActionItem: (DaldaVexAction?) -> Unit,
    context: Context,
    isVisibleToUser: Boolean,
) {
    Column {
        // Components appear in the sequence the list gives, and a type listed twice is drawn
        // twice. Only shortcuts, videos, banners and billboards are handled here, so boxed,
        // detailed and unknown entries draw nothing.
        bottomDrawerElements.order.forEach { type ->
            when (type) {
                DYNAMIC_SERVICES_TYPE_SHORTCUT -> {
                    val shortcuts = bottomDrawerElements.shortcuts
                    // A divider separates consecutive rows but is left out after the last one. For
                    // example, three shortcuts get dividers after indexes 0 and 1 only.
                    shortcuts?.forEachIndexed { index, shortcut ->
                        Spacer(modifier = Modifier.size(SpacingTokens.mediumLarge))

                        ServicesBottomSheetComponent(
                            icon = ComposeUtils.getImageUrl(context, shortcut.image),
                            title = shortcut.title,
                            subtitle = shortcut.subtitle,
                            action = shortcut.actionItem,
                            onActionItem = onActionItem,
                            onSubmitAction = onSubmitAction
                        )

                        Spacer(modifier = Modifier.size(SpacingTokens.mediumLarge))

                        if (index != shortcuts.size - 1) {
                            HorizontalDivider(
                                modifier = Modifier.padding(horizontal = SpacingTokens.mediumLarge),
                                color = grey100
                            )
                        }

                        Spacer(modifier = Modifier.size(SpacingTokens.mediumBigger))
                    }
                }

                DYNAMIC_SERVICES_TYPE_VIDEO -> {
                    // A null list skips both the component and its leading spacer.
                    val videos = bottomDrawerElements.videos?.map {
                        with(DataMapper) { it.toVideoUi() }
                    }

                    videos?.let {
                        Spacer(modifier = Modifier.size(SpacingTokens.mediumSmallest))
                        DynamicServicesVideo(
                            state = it,
                            onActionItem = onActionItem,
                            onSubmitAction = onSubmitAction,
                            shape = RoundedCornerShape(SpacingTokens.small),
                            addRoundedCorners = isVisibleToUser
                        )
                    }
                }

                // Unlike videos and billboards, banners get no leading spacer.
                DYNAMIC_SERVICES_TYPE_BANNER -> {
                    val banners = bottomDrawerElements.banners?.map {
                        with(DataMapper) { it.toActionUi() }
                    }

                    banners?.let {
                        DynamicServicesBanner(
                            state = it,
                            onActionItem = onActionItem,
                            onSubmitAction = onSubmitAction,
                            context = context,
                            shape = RoundedCornerShape(SpacingTokens.small)
                        )
                    }
                }

                DYNAMIC_SERVICES_TYPE_BILLBOARD -> {
                    val billboards = bottomDrawerElements.billboards?.map {
                        with(DataMapper) { it.toServiceCardUi() }
                    }

                    billboards?.let {
                        Spacer(modifier = Modifier.size(SpacingTokens.mediumSmallest))
                        DynamicServicesBillboard(
                            list = it,
                            onActionItem = onActionItem,
                            onSubmitAction = onSubmitAction,
                            shape = RoundedCornerShape(SpacingTokens.small),
                            autoPlay = isVisibleToUser
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.size(SpacingTokens.mediumSmallest))
    }
}

/**
 * One tappable drawer row with an icon, a title and a subtitle, plus a forward arrow when it has
 * an action.
 */
@Composable
fun ServicesBottomSheetComponent(
    icon: String,
    title: String,
    subtitle: String,
    action: DaldaVexAction?,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingTokens.mediumLarge)
            .clickable {
                // A tap runs the action when there is one and then always asks to close the sheet,
                // so a row without an action still triggers the dismiss request.
                action?.let { onActionItem(it) }
                onSubmitAction(ServicesAction.DismissSeeAllBottomSheet)
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ImageComponent(
                imageUrl = icon,
                modifier = Modifier.size(SpacingTokens.huge),
                contentDescription = null
            )

            Spacer(modifier = Modifier.size(SpacingTokens.extraSmall))

            Column {
                Text(
                    text = title,
                    style = FontStyles.title,
                )

                Spacer(modifier = Modifier.size(SpacingTokens.tiny))

                Text(
                    text = subtitle,
                    style = TextStyles.subtitle,
                )
            }
        }

        Spacer(modifier = Modifier.size(SpacingTokens.extraSmall))

        // The forward arrow appears only for rows that have an action.
        if (action != null) {
            // Color.Unspecified leaves the drawable's own colours untinted.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_forward),
                contentDescription = null,
                modifier = Modifier.size(SpacingTokens.mediumSmallest),
                tint = Color.Unspecified
            )
        }
    }
}

/**
 * Picks which section element to draw: nothing for none, the element itself for one, and a
 * SegmentedPicker over the elements for two or more. This mirrors the tab handling of
 * ServicesBottomSheet.
 */
@Composable
private fun DynamicSectionWrapper(
    element: DynamicService,
    isVisibleToUser: Boolean,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
    context: Context
) {
    when (element.sectionElements.size) {
        0 -> Unit
        1 -> DynamicSectionElementComponent(
            sectionElement = element.sectionElements[0],
            isVisibleToUser = isVisibleToUser,
            onActionItem = onActionItem,
            onSubmitAction = onSubmitAction,
            context = context
        )
        else -> {
            // Missing tab titles become empty strings, both here and in the selected option.
            val tabs = element.sectionElements.map { it.tabTitle ?: "" }
            var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }

            // The index is clamped because a saved selection may outlast a section that now has
            // fewer elements.
            val selectedTab = element.sectionElements[selectedTabIndex.coerceIn(0, element.sectionElements.size - 1)]

            Column {
                Spacer(modifier = Modifier.size(SpacingTokens.mediumLarge))

                SegmentedPicker(
                    options = tabs,
                    selectedOption = selectedTab.tabTitle ?: "",
                    onOptionSelect = { index ->
                        selectedTabIndex = index
                    }
                )
                DynamicSectionElementComponent(
                    sectionElement = selectedTab,
                    isVisibleToUser = isVisibleToUser,
                    onActionItem = onActionItem,
                    onSubmitAction = onSubmitAction,
                    context = context
                )
            }
        }
    }
}

/**
 * Draws one section element in two passes. The first pass gives every `order` entry a corner
 * shape, so that banners, videos, billboards and detailed entries, when at least one detailed item
 * has a non-blank background colour, read as one grouped card. The second pass draws each entry's
 * component in order, passing that shape to the components that accept one. Shortcut and boxed
 * components take no shape.
 */
@Composable
private fun DynamicSectionElementComponent(
    sectionElement: DynamicService.SectionElement,
    isVisibleToUser: Boolean,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit,
    context: Context
) {
    // Types that get a rounded shape depending on their position among each other
    val roundedTypes = sectionElement.order.filter { service ->
        (service == DYNAMIC_SERVICES_TYPE_DETAILED && hasNonBlankDetails(sectionElement)) ||
                service == DYNAMIC_SERVICES_TYPE_BANNER ||
                service == DYNAMIC_SERVICES_TYPE_VIDEO ||
                service == DYNAMIC_SERVICES_TYPE_BILLBOARD
    }

    // Each type's shape depends on where it sits among the rounded types, not
    // among all types. For example, types [shortcuts, banners, videos, billboards] give
    // roundedTypes [banners, videos, billboards]. Banners gets large top corners, videos gets
    // small corners all round, and billboards gets large bottom corners, so the three read as one
    // grouped card. Shortcuts and boxed never take part and always get small corners.
    val shapes = sectionElement.order.mapIndexed { _, service ->
        SectionWithShape(
            type = service, shape = if (
                (service == DYNAMIC_SERVICES_TYPE_DETAILED && hasNonBlankDetails(sectionElement)) ||
                        service == DYNAMIC_SERVICES_TYPE_BANNER ||
                        service == DYNAMIC_SERVICES_TYPE_VIDEO ||
                        service == DYNAMIC_SERVICES_TYPE_BILLBOARD
            ) {
                // A lone rounded type gets small corners all round. Otherwise any rounded type
                // that is neither first nor last in roundedTypes falls through to smaller corners
                // all round, the same as non-rounded types.
                when {
                    roundedTypes.size == 1 -> RoundedCornerShape(SpacingTokens.small)
                    roundedTypes.first() == service &&
                            roundedTypes.indexOf(service) == roundedTypes.indexOfFirst { it == service } ->
                        RoundedCornerShape(
                            topStart = SpacingTokens.small,
                            topEnd = SpacingTokens.small,
                            bottomEnd = SpacingTokens.smaller,
                            bottomStart = SpacingTokens.smaller
                        )
                    roundedTypes.last() == service &&
                            roundedTypes.indexOf(service) == roundedTypes.indexOfLast { it == service } ->
                        RoundedCornerShape(
                            topStart = SpacingTokens.smaller,
                            topEnd = SpacingTokens.smaller,
                            bottomEnd = SpacingTokens.small,
                            bottomStart = SpacingTokens.small
                        )
                    else -> RoundedCornerShape(SpacingTokens.smaller)
                }
            } else {
                RoundedCornerShape(SpacingTokens.smaller)
            }
        )
    }

    // Components are drawn in order-list order. An entry matching no type string draws nothing.
    shapes.forEach { sectionWithShape ->
        when (sectionWithShape.type) {
            DYNAMIC_SERVICES_TYPE_SHORTCUT -> {
                DynamicServicesShortcutGrid(
                    shortcuts = sectionElement.shortcuts,
                    onActionItem = onActionItem,
                    onSubmitAction = onSubmitAction
                )
            }
            DYNAMIC_SERVICES_TYPE_VIDEO -> {
                DynamicServicesVideo(
                    state = sectionElement.videos,
                    onActionItem = onActionItem,
                    onSubmitAction = onSubmitAction,
                    shape = sectionWithShape.shape,
                    addRoundedCorners = isVisibleToUser
                )
            }
            DYNAMIC_SERVICES_TYPE_BANNER -> {
                DynamicServicesBanner(
                    state = sectionElement.banners,
                    onActionItem = onActionItem,
                    onSubmitAction = onSubmitAction,
                    context = context,
                    shape = sectionWithShape.shape
                )
            }
            // Boxed receives neither a shape nor onSubmitAction.
            DYNAMIC_SERVICES_TYPE_BOXED -> {
                DynamicServicesBoxed(
                    state = sectionElement.boxed,
                    onActionItem = onActionItem
                )
            }
            DYNAMIC_SERVICES_TYPE_BILLBOARD -> {
                DynamicServicesBillboard(
                    list = sectionElement.billboards,
                    onActionItem = onActionItem,
                    onSubmitAction = onSubmitAction,
                    shape = sectionWithShape.shape,
                    autoPlay = isVisibleToUser
                )
            }
            // Detailed is drawn whenever it is listed. hasNonBlankDetails only decides whether it
            // joins the rounded group.
            DYNAMIC_SERVICES_TYPE_DETAILED -> {
                DynamicServicesDetailed(
                    state = sectionElement.detailed,
                    onActionItem = onActionItem,
                    shape = sectionWithShape.shape
                )
            }
        }
    }

    // The trailing spacer is added even when the element draws nothing.
    Spacer(modifier = Modifier.size(SpacingTokens.mediumSmall))
}

/**
 * Sends an action to one of the two callbacks. A "servicesBottomDrawer" action is turned into
 * FetchBottomDrawerServices using its "id" parameter, and every other non-null action is passed to
 * onActionItem unchanged.
 */
fun handleActionItem(
    action: DaldaVexAction?,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) {
    // With null params or no "id" entry nothing is sent. If several "id" entries exist, find uses
    // the first, and its value is converted with toInt before being sent.
    if (action?.type == "servicesBottomDrawer") {
        action.action
            ?.params
            ?.let { params ->
                params.find { it.name == "id" }
                    ?.value
                    ?.let { onSubmitAction(ServicesAction.FetchBottomDrawerServices(it.toInt())) }
            }
    } else if (action != null) {
        // A null action is ignored.
        onActionItem(action)
    }
}

/**
 * True when at least one detailed item has a non-null, non-blank background colour, and false for
 * an empty detailed list. DynamicSectionElementComponent calls it both when building the rounded
 * group and when choosing each shape, so the two agree.
 */
fun hasNonBlankDetails(sectionElement: DynamicService.SectionElement): Boolean =
    sectionElement.detailed.any { !it.backgroundColor.isNullOrBlank() }

/**
 * One story of the static section, drawn as the story card of [TravelAssistantItemContent].
 */
@Composable
private fun LazyItemScope.StoryItem(
    item: Story,
    context: Context,
    storyHeight: Dp,
    storyMaxWidth: Dp,
    onActionItem: (DaldaVexAction?) -> Unit,
    isVisibleToUser: Boolean
) = with(TravelAssistantItemContent(listOf(item), context, storyMaxWidth, storyHeight, onActionItem, isVisibleToUser)) {
    // Index 0 is used because the content object is built around a one-item list that holds only
    // this story.
    renderTravelItem(0)
}

/**
 * One boxed shortcut of the static section, drawn by [GridItemsContent]; a tap runs its action.
 */
@Composable
private fun LazyGridItemScope.ShortcutItem(
    item: BoxedShortcut,
    context: Context,
    onActionItem: (DaldaVexAction?) -> Unit,
    onSubmitAction: (ServicesAction) -> Unit
) = with(GridItemsContent(listOf(item), context, onActionItem, onSubmitAction)) {
    // Index 0 is used because the content object wraps a one-item list that holds only this
    // shortcut.
    renderItem(0)
}
